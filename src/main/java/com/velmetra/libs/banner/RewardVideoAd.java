/*
 * Builds a reward-type AdContent and bridges its full-screen host events to the reward listener's
 * matching callbacks. The listener is also stored on the content.
 */
package com.velmetra.libs.banner;

import android.content.Context;

import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.adwebview.AdContent;

/**
 * A reward ad: its host's events reach the reward listener, which also hears of the reward.
 */
public final class RewardVideoAd {
    public final AdContent adContent;

    public RewardVideoAd(Context context, String placementId, final RewardVideoListener listener) {
        adContent = new AdContent(context, placementId, MediaType.REWARD);
        // Stored on the content as well as wrapped below, because the adapter covers only the six
        // host events.
        adContent.adContent = listener;
        // Maps the events one to one. onAdTick keeps its empty default, so ticks never reach the
        // reward listener.
        adContent.listeners.add(new FullScreenAdListener() {
            @Override
            public void onAdLoaded() {
                listener.onRewardVideoAdLoaded();
            }

            @Override
            public void onAdCacheLoaded(boolean success) {
                listener.onRewardVideoCached(success);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onRewardVideoAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdShown() {
                listener.onRewardVideoAdShown();
            }

            @Override
            public void onAdClicked() {
                listener.onRewardVideoAdClicked();
            }

            @Override
            public void onAdClosed() {
                listener.onRewardVideoAdClosed();
            }
        });
    }
}
