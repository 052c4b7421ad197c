/*
 * Banner listener that narrows the generic loaded-ad callback to BannerAdView.
 */
package com.velmetra.libs.banner;

import com.velmetra.libs.data.AdModel;

/**
 * Banner/draw load listener: the engine's onAdLoaded(AdData) reaches onAdLoaded(BannerAdView).
 */
public interface BaseAdListener extends AdModel, AdLoadListener {
    void onAdLoaded(BannerAdView ad);

    @Override
    default void onAdLoaded(AdData ad) {
        // The cast needs the delivered ad to be a BannerAdView, or it fails.
        onAdLoaded((BannerAdView) ad);
    }
}
