// Stand-in for the Beizi ad SDK's RewardedVideoAd (outside code, not rebuilt): loadAd answers
// loaded (and cached) or failed on the main looper; showAd plays shown, click, complete, reward
// and closed, once.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

public class RewardedVideoAd {
    private final String adUnitId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String adUnitId, RewardedVideoAdListener listener, long timeout, int type) {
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
                listener.onRewardedVideoAdLoaded();
                listener.onRewardedVideoCacheSuccess();
            } else {
                listener.onRewardedVideoAdFailedToLoad(code);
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
     * Plays no video yet reports completion, reward and a click at once; the real SDK waits for
     * playback and a user tap.
     */
    public void showAd(Activity activity) {
        final RewardedVideoAdListener l = listener;
        if (!loaded || l == null) {
            return;
        }
        loaded = false;
        BeiZis.post(() -> {
            l.onRewardedVideoAdShown();
            l.onRewardedVideoClick();
            l.onRewardedVideoComplete();
            l.onRewarded();
            l.onRewardedVideoAdClosed();
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
