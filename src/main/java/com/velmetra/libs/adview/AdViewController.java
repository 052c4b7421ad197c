/*
 * A static hook that takes a controller and device metrics and does nothing with them.
 */
package com.velmetra.libs.adview;

import com.velmetra.libs.adrequest.DeviceMetrics;

/** Hears device metrics reported to it; nothing reads them back. */
public final class AdViewController {
    public static void handleResult(AdViewController controller, DeviceMetrics result) {
    }
}
