// Stand-in for the mediation SDK's WMRewardInfo (outside code, not rebuilt): the reward of one play, built
// from the request's options: "trans_id" (a new id when absent) and the options as custom data.
package com.quatatix.vivatb.reward;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WMRewardInfo {
    private final boolean isReward;
    private final String trans_id;
    private final Map<String, Object> customData;

    public WMRewardInfo(boolean isReward, Map<String, Object> options) {
        this.isReward = isReward;
        this.customData = options != null ? new HashMap<>(options) : new HashMap<>();
        Object transId = customData.get("trans_id");
        this.trans_id = transId != null ? String.valueOf(transId) : UUID.randomUUID().toString();
    }

    public boolean isReward() {
        return isReward;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    @Override
    public String toString() {
        return "WMRewardInfo{isReward=" + isReward + ", trans_id=" + trans_id + ", customData=" + customData + "}";
    }
}
