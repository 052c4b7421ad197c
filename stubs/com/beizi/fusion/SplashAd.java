// Stand-in for the Beizi ad SDK's SplashAd (outside code, not rebuilt): loadAd answers loaded or
// failed on the main looper; show puts the ad view in the container and plays shown, one tick,
// click and closed, once.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final Context context;
    private final String adUnitId;
    private final AdListener listener;
    private boolean loaded;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeout) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        BeiZis.post(() -> {
            int code = BeiZis.checkLoad(adUnitId);
            loaded = code == 0;
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(code);
            }
        });
    }

    public int getECPM() {
        return loaded ? BeiZis.ecpmOf(adUnitId) : -1;
    }

    /**
     * Adds a blank view and reports a click at once; the real SDK shows the ad and reports clicks
     * only on user taps.
     */
    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        container.removeAllViews();
        container.addView(new View(context), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BeiZis.post(() -> {
            listener.onAdShown();
            listener.onAdTick(0L);
            listener.onAdClicked();
            listener.onAdClosed();
        });
    }

    /** The host reports that the loaded ad was not shown: it is dropped. */
    public void reportNotShow() {
        loaded = false;
    }
}
