/*
 * Events of a reward ad: the load, cache and show steps, clicks, completion, the reward earned and
 * closing.
 */
package com.velmetra.libs.banner;

public interface RewardVideoListener {
    void onRewardVideoAdLoaded();

    void onRewardVideoCached(boolean success);

    void onRewardVideoAdFailedToLoad(int errorCode);

    void onRewardVideoAdShown();

    void onRewardVideoAdClicked();

    void onRewardVideoAdComplete();

    void onRewarded(RewardInfo rewardInfo);

    void onRewardVideoAdClosed();
}
