/*
 * Empty callback interface; it declares no methods for implementers to supply.
 */
package com.velmetra.libs.ad2;

public interface AdCallback {
}
