/*
 * Load listener that reaches its controller only through a SoftReference, so each callback first
 * checks that the controller still exists. loadAd registers this listener and requests an ad with
 * its uuid unless the global config is disabled. onError stops the timer and reports the code
 * through the controller's handler. onAdLoaded reports a fixed code when the router has no ad.
 * Otherwise it copies the clickable flag, stops the timer and installs an ImageCache built from
 * the controller, session and router as the handler's listener.
 */
package com.velmetra.libs.adview;

import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.core.AdLoadListener;
import com.velmetra.libs.ad3.AdParams;
import com.velmetra.libs.imageloader.ImageCache;
import com.velmetra.libs.log.LogUtil;
import com.quatatix.octopus.R;

import java.lang.ref.SoftReference;

public final class WeakAdListener extends AdLoadListener {

    public final SoftReference adRef;
    public final String uuid;

    public WeakAdListener(OctopusAdController controller, String uuid) {
        adRef = new SoftReference<>(controller);
        this.uuid = uuid;
    }

    @Override
    public final void loadAd() {
        // The reference is read afresh in every method, since the controller can be cleared
        // between calls; when it is gone, loadAd logs error code 5.
        OctopusAdController controller = (OctopusAdController) adRef.get();
        if (null == controller) {
            LogUtil.errorCode(5);
            return;
        }

        try {
            // A disabled config reports a fixed code through the handler and sends no request.
            // Exceptions from registering or requesting are swallowed.
            if (AdConfig.getInstance().isDisabled()) {
                controller.handler.setPeriod(80005);
            } else {
                controller.setListener(this);
                controller.requestAd(uuid);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onError(int code) {
        // The timer is stopped before the lookup, so it stops even when the controller has been
        // collected.
        stopTimer();
        OctopusAdController controller = (OctopusAdController) adRef.get();
        if (controller != null) {
            controller.handler.setPeriod(code);
        }
    }

    @Override
    public final void onAdLoaded(ActionRouter router) {
        OctopusAdController controller = (OctopusAdController) adRef.get();
        if (controller != null) {
            // A router without an ad reports a fixed code and returns without stopping the timer.
            if (!router.hasAd) {
                LogUtil.info(LogUtil.getString(R.string.response_no_ads));
                controller.handler.setPeriod(80100);
                return;
            }
            AdSession session = router.session;
            if (session != null) {
                boolean clickable = controller.request.clickable;
                // The clickable flag goes onto the session's current router, which need not be the
                // router passed in.
                ActionRouter current = session.actionRouter;
                if (current != null) {
                    current.clickable = clickable;
                }
                ImageCache imageCache = new ImageCache(controller, session, router);
                stopTimer();
                // The reference is read again after the cache is built; a controller cleared in
                // between gets no listener.
                OctopusAdController controller2 = (OctopusAdController) adRef.get();
                if (controller2 != null) {
                    controller2.handler.setListener(imageCache);
                }
            }
        }
    }

    @Override
    public final AdParams getRequest() {
        // Returns null once the controller has been collected.
        OctopusAdController controller = (OctopusAdController) adRef.get();
        if (null != controller) {
            return controller.request;
        }
        return null;
    }
}
