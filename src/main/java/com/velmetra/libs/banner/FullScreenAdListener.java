/*
 * Listener for a full-screen-style ad host, covering load, cache, show, click and close. The
 * countdown tick is optional.
 */
package com.velmetra.libs.banner;

/**
 * Events of a splash, interstitial or full-screen ad host (AdHostView.listeners).
 */
public interface FullScreenAdListener {
    void onAdLoaded();

    void onAdCacheLoaded(boolean success);

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    /** Splash countdown tick. */
    default void onAdTick(long millisUntilFinished) {
    }
}
