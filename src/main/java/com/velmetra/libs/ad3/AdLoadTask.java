/*
 * Created per request with a host view and a uuid: loadAd builds an AdBaseController, registers
 * itself as its listener and requests the uuid, and the controller's callbacks come back here.
 * Success and failure both stop the timer and then go to the host, and a router without an ad is
 * treated as a failure.
 */
package com.velmetra.libs.ad3;

import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adview.AdBaseController;
import com.velmetra.libs.adwebview.AdContent;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.adwebview.ResizableAdHostView;
import com.velmetra.libs.core.AdLoadListener;
import com.velmetra.libs.core.SdkLog;

/**
 * Load task of the host-view formats (splash, interstitial, full screen, reward): requests the ad
 * for the host's params and hands the result to the host. Without a host (prefetch) it requests
 * nothing.
 */
public final class AdLoadTask extends AdLoadListener {
    public final AdHostView host;
    public final String uuid;
    /**
     * Set only by loadAd; stays null for prefetch tasks and when the engine is disabled.
     */
    public AdBaseController controller;

    public AdLoadTask(ResizableAdHostView host, String uuid) {
        this.host = host;
        this.uuid = uuid;
    }

    public AdLoadTask(AdContent host, String uuid) {
        this.host = host;
        this.uuid = uuid;
    }

    public AdLoadTask(String uuid) {
        this.host = null;
        this.uuid = uuid;
    }

    @Override
    public final void loadAd() {
        if (host == null) {
            SdkLog.debug("prefetch " + uuid);
            return;
        }
        // A disabled engine fails at once with 80005 and sends no request.
        if (AdConfig.getInstance().isDisabled()) {
            host.onAdFailed(80005);
            return;
        }
        controller = new AdBaseController();
        controller.setListener(this);
        controller.requestAd(uuid);
    }

    @Override
    public final void onDismiss() {
        // Marks the controller finished; before loadAd has run there is nothing to mark.
        if (controller != null) {
            controller.finished = true;
        }
    }

    @Override
    public final void onError(int code) {
        stopTimer();
        if (host != null) {
            host.onAdFailed(code);
        }
    }

    @Override
    public final void onAdLoaded(ActionRouter router) {
        stopTimer();
        // A router without an ad is reported as error 80100 through onError.
        if (!router.hasAd) {
            onError(80100);
            return;
        }
        // host is non-null here because only loadAd with a host starts a controller.
        host.onAdLoaded(router);
    }

    @Override
    public final AdParams getRequest() {
        // Prefetch tasks have no params, so this returns null for them.
        return host == null ? null : host.request;
    }
}
