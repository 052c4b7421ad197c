package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

/**
 * Play errors also arrive as onInterstitialAdLoadError, with code "9903".
 */
public interface HJOnAdsSdkInterstitialListener {
    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdLoadError(HJAdError error, String placementId);

    void onInterstitialAdPlayStart();

    void onInterstitialAdPlayEnd();

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();
}
