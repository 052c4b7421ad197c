/*
 * Creates a native ad controller for a placement and stores the listener as the controller's ad
 * model.
 */
package com.velmetra.libs.banner;

import android.content.Context;

import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.adview.OctopusAdController;

/**
 * Native (feed) counterpart of BannerAdLoader.
 */
public final class NativeAd {

    public final OctopusAdController controller;

    public NativeAd(Context context, String placementId, NativeAdListener adListener) {
        // A null context falls back to the context held by AdConfig's singleton.
        if (context == null) {
            context = AdConfig.getInstance().context;
        }
        controller = new OctopusAdController(context, placementId, MediaType.NATIVE);
        controller.adModel = adListener;
    }
}
