/*
 * Turns the CallbackHub result "AppBackground" into event 0 on an ActionRouter for a fixed id,
 * then unregisters the router's background listener, so one registration sends the event once. Any
 * other result is ignored.
 */
package com.velmetra.libs.adview;

import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.ad3.ResultListener;

/** 应用切到后台事件监听器 */
public final class AppBackgroundListener implements ResultListener {

    public final ActionRouter host;

    public final int id;

    public AppBackgroundListener(ActionRouter host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public final void onResult(String s) {
        // Dispatches event 0 for this id, then drops the router's background listener.
        if ("AppBackground".equals(s)) {
            this.host.dispatchEvent(0, this.id, "");
            if (this.host.backgroundListener != null) {
                CallbackHub.getInstance().removeListener(this.host.backgroundListener);
            }
        }
    }
}
