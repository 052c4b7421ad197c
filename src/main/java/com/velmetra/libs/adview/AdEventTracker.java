/*
 * Marker interface for ad event trackers; it declares no methods.
 */
package com.velmetra.libs.adview;

public interface AdEventTracker {
}
