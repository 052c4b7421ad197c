// Stand-in for the CSJ/GroMore SDK's reward video load listener (outside code, not rebuilt).
package com.velmetra.libs.ad;

public interface RewardVideoAdListener extends LoadErrorListener {
    void onRewardVideoAdLoad(RewardVideoAd ad);

    void onRewardVideoCached();

    void onRewardVideoCached(RewardVideoAd ad);
}
