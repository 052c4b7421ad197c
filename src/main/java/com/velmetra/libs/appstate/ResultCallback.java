/*
 * Single-method callback through which a DeviceMetrics result is delivered.
 */
package com.velmetra.libs.appstate;

import com.velmetra.libs.adrequest.DeviceMetrics;

public interface ResultCallback {
    void onResult(DeviceMetrics deviceMetrics);
}
