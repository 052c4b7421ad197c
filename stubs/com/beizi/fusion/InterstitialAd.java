// Stand-in for the Beizi ad SDK's InterstitialAd (outside code, not rebuilt): loadAd answers
// loaded or failed on the main looper; showAd plays shown, click and closed, once.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String adUnitId, InterstitialAdListener listener, long timeout, int type) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd() {
        BeiZis.post(() -> {
            if (listener == null) {
                return;
            }
            int code = BeiZis.checkLoad(adUnitId);
            loaded = code == 0;
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(code);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getECPM() {
        return loaded ? BeiZis.ecpmOf(adUnitId) : -1;
    }

    /**
     * Draws nothing and reports a click no user made; the real SDK reports clicks only on taps.
     */
    public void showAd(Activity activity) {
        final InterstitialAdListener l = listener;
        if (!loaded || l == null) {
            return;
        }
        loaded = false;
        BeiZis.post(() -> {
            l.onAdShown();
            l.onAdClick();
            l.onAdClosed();
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
