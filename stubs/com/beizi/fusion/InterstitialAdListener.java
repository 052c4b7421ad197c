// Stand-in for the Beizi ad SDK's InterstitialAdListener (outside code, not rebuilt).
package com.beizi.fusion;

public interface InterstitialAdListener {
    void onAdClick();

    void onAdClosed();

    void onAdFailed(int code);

    void onAdLoaded();

    void onAdShown();
}
