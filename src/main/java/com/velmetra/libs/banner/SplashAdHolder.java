/*
 * Holds a splash ad: a resizable host view created with the SPLASH media type for the placement.
 */
package com.velmetra.libs.banner;

import android.content.Context;

import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.adwebview.ResizableAdHostView;

public final class SplashAdHolder extends BannerHolder<AdHostView> {

    public SplashAdHolder(Context context, String placementId, SplashAdListener listener) {
        super(new ResizableAdHostView(context, placementId, MediaType.SPLASH), listener);
    }
}
