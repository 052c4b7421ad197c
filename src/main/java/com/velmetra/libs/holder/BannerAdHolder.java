/*
 * Immutable holder of one banner facade, passed around until the banner is shown.
 */
package com.velmetra.libs.holder;

import com.velmetra.openads.HJAdsSdkBanner;

/**
 * A banner facade to be shown into a FrameLayout once it has loaded (AdEventHandler holder role).
 */
public final class BannerAdHolder {
    public final HJAdsSdkBanner bannerAd;

    public BannerAdHolder(HJAdsSdkBanner bannerAd) {
        this.bannerAd = bannerAd;
    }
}
