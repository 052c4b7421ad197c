// Stand-in for the vivasg ad network SDK's WindRewardInfo (outside code, not rebuilt): the reward of one play.
package com.quatatix.vivasg.rewardVideo;

import java.util.Map;

public class WindRewardInfo {
    private final boolean isReward;
    private final Map<String, String> options;

    public WindRewardInfo(boolean isReward, Map<String, String> options) {
        this.isReward = isReward;
        this.options = options;
    }

    public boolean isReward() { return isReward; }

    public Map<String, String> getOptions() { return options; }
}
