// Stand-in for the mediation SDK's WMAdSourceStatusWrapper (outside code, not rebuilt): hands the source
// events to the app's listener on the main looper, keeping a throwing listener away from the load.
package com.quatatix.vivatb.utils;

import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdSession;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.AdInfo;

public class WMAdSourceStatusWrapper implements WMAdSourceStatusListener {
    private final WMAdSourceStatusListener listener;

    public WMAdSourceStatusWrapper(WMAdSourceStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdSourceLoadSuccess(final AdInfo adInfo) {
        if (listener != null) WMAdSession.post(() -> run(() -> listener.onAdSourceLoadSuccess(adInfo)));
    }

    @Override
    public void onAdSourceLoadFailed(final AdInfo adInfo, final WindMillError error) {
        if (listener != null) WMAdSession.post(() -> run(() -> listener.onAdSourceLoadFailed(adInfo, error)));
    }

    private static void run(Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            WMLogUtil.e("ad source listener failed: " + t);
        }
    }
}
