/*
 * Marker for the OAID service interface; adds nothing to IInterface.
 */
package com.velmetra.libs.oaid;

import android.os.IInterface;

public interface OaidInterface extends IInterface {
}
