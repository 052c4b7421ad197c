// Stand-in for the Beizi ad SDK's splash AdListener (outside code, not rebuilt).
package com.beizi.fusion;

public interface AdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int code);

    void onAdLoaded();

    void onAdShown();

    void onAdTick(long millisUntilFinished);
}
