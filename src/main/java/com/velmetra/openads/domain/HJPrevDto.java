package com.velmetra.openads.domain;

import java.util.Map;

/**
 * What HJAdsSdk.startAdPreviously preloads: the user, the reward options and the placement ids.
 */
public class HJPrevDto {
    private String userId;
    private Map<String, Object> rewardOptions;
    private String rewardId;
    private String interstitialId;
    private String fullScreenId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map<String, Object> getRewardOptions() {
        return rewardOptions;
    }

    public void setRewardOptions(Map<String, Object> rewardOptions) {
        this.rewardOptions = rewardOptions;
    }

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public String getFullScreenId() {
        return fullScreenId;
    }

    public void setFullScreenId(String fullScreenId) {
        this.fullScreenId = fullScreenId;
    }
}
