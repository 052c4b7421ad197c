/*
 * Callback that receives a DeviceMetrics result through its single onResult method.
 */
package com.velmetra.libs.adwebview;

import com.velmetra.libs.adrequest.DeviceMetrics;

public interface ResultCallback {

    void onResult(DeviceMetrics resultMetrics);
}
