/*
 * On completion, casts the payload to ExposureInfo and forwards code, message and success to its
 * event handler, or drops them when no handler is set; any other payload type throws
 * ClassCastException.
 */
package com.velmetra.libs.net;

import com.velmetra.libs.ad3.ExposureInfo;

/** Kind 3: the result of an impression tracker goes to the ExposureInfo's AdEventHandler. */
public final class CallbackDispatcher implements RequestCallback {
    public final Object payload;

    public CallbackDispatcher(int kind, Object payload) {
        this.payload = payload;
    }

    @Override
    public void onComplete(int code, String msg, boolean success) {
        ExposureInfo info = (ExposureInfo) payload;
        if (info.eventHandler != null) {
            info.eventHandler.onExposureResult(code, msg, success);
        }
    }
}
