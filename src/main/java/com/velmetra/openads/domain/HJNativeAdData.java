package com.velmetra.openads.domain;

import android.view.View;

/**
 * A loaded native ad as the app renders it; the mediation SDK's WMNativeAdData is one.
 */
public interface HJNativeAdData {
    boolean isExpressAd();

    void render();

    View getExpressAdView();
}
