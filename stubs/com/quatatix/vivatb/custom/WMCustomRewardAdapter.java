// Stand-in for the mediation SDK's WMCustomRewardAdapter (outside code, not rebuilt): base of a custom
// network's rewarded-video adapter.
package com.quatatix.vivatb.custom;

import com.quatatix.vivatb.base.WMAdConnector;

import java.util.Map;

public abstract class WMCustomRewardAdapter extends WMCustomVideoAdapter {

    public void callVideoAdReward(boolean isReward) {
        callVideoAdRewardWithData(isReward, null);
    }

    public void callVideoAdRewardWithData(boolean isReward, Map<String, Object> data) {
        WMAdConnector c = getAdConnector();
        if (c != null) c.adapterDidRewardAd(this, adStrategy, isReward, data);
    }
}
