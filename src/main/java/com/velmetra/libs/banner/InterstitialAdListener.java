/*
 * Interstitial listener, with the same events as full-screen ads.
 */
package com.velmetra.libs.banner;

public interface InterstitialAdListener extends FullScreenAdListener {
}
