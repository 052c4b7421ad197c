package com.velmetra.openads;

import com.quatatix.vivatb.reward.WMRewardAd;

/**
 * A rewarded ad with the transaction id (uuid) its request carries.
 */
public class HJReward {
    private WMRewardAd rewardVideoAd;
    private String uuid;

    public WMRewardAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    public void setRewardVideoAd(WMRewardAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
