/*
 * Base for a load that is its own response callback. execute() stamps the start time and calls
 * loadAd(), and onLoaded passes the answer on to onAdLoaded only while the task has not been
 * cancelled.
 */
package com.velmetra.libs.core;

import com.velmetra.libs.ad3.AdParams;
import com.velmetra.libs.ad3.AdTask;
import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.core.SdkLog;

/**
 * A load task that is also the request's listener: execute() runs loadAd(), the controller answers
 * through onLoaded/onAdLoaded or onError.
 */
public abstract class AdLoadListener extends AdTask implements AdCallback {
    public long loadStart;
    public boolean cancelled;

    public abstract void loadAd();

    public abstract void onDismiss();

    public abstract void onError(int code);

    public abstract void onAdLoaded(ActionRouter router);

    public abstract AdParams getRequest();

    @Override
    public final void execute() {
        loadStart = System.currentTimeMillis();
        loadAd();
    }

    @Override
    public final void cancel() {
        // The flag is set first, so a response arriving during or after onDismiss is dropped.
        cancelled = true;
        onDismiss();
    }

    @Override
    public final void onLoaded(ActionRouter router) {
        if (!cancelled) {
            onAdLoaded(router);
        }
    }

    /** Ends the load timing and logs how long the load took. */
    public final void stopTimer() {
        // Zero means no timing is running, so a second call logs nothing; for example, a start of
        // 1000 and a time of 1350 now logs 350 ms.
        if (loadStart > 0) {
            SdkLog.debug("ad load took " + (System.currentTimeMillis() - loadStart) + " ms");
            loadStart = 0;
        }
    }
}
