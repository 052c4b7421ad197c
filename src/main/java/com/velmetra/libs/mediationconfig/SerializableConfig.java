/*
 * Empty serializable base type for config objects that providers return.
 */
package com.velmetra.libs.mediationconfig;

import java.io.Serializable;

public abstract class SerializableConfig implements Serializable {

}
