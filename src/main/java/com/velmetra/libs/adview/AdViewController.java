package com.velmetra.libs.adview;

import com.velmetra.libs.adrequest.DeviceMetrics;

/** Keeps the last device metrics reported to it. */
public final class AdViewController {
    public DeviceMetrics lastResult;

    public static void handleResult(AdViewController controller, DeviceMetrics result) {
        controller.lastResult = result;
    }
}
