/*
 * A one-method callback through which each visibility check reports its result.
 */
package com.velmetra.libs.ad3;

/** Told on every visibility check whether at least half of the ad view is on screen. */
public interface ExposureListener {
    void onExposure(boolean visible);
}
