/*
 * Reacts to the app returning to the foreground on behalf of one ActionRouter. It may schedule a
 * delayed refresh and runs a one-time pending step. It unsubscribes itself from CallbackHub once
 * no refresh is wanted.
 */
package com.velmetra.libs.adview;

import android.content.Context;
import android.os.Handler;

import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.ad3.ResultListener;
import com.octopus.ad.utils.OctUtil;

/** 应用回前台事件监听器 */
public final class AppForegroundListener implements ResultListener {

    public final ActionRouter host;

    public final Context context;

    public AppForegroundListener(ActionRouter host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onResult(String s) {
        ActionRouter router;
        if ("AppSelfForeground".equals(s)) {
            router = this.host;
            if (router.autoRefresh) {
                // The delay is refreshDelay in milliseconds, as Handler.postDelayed expects. The
                // new Handler binds to the looper of the calling thread.
                new Handler().postDelayed(new Dispatch(8, this, this), router.refreshDelay);
            }
            if (router.pendingBind) {
                OctUtil.a().b(this.context, 1009);
                // Clearing pendingBind makes this step run only on the first foreground event
                // after the flag is set. While autoRefresh is on the listener stays registered, so
                // later foreground events can refresh again.
                router.pendingBind = false;
                if (!router.autoRefresh) {
                    CallbackHub.getInstance().removeListener(this);
                }
            }
        }
    }
}
