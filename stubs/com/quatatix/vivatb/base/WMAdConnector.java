// Stand-in for the mediation SDK's WMAdConnector (outside code, not rebuilt): reports of a reward,
// interstitial, splash or banner adapter.
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.util.Map;

public interface WMAdConnector extends WMAdBaseConnector {
    void adapterDidLoadAdSuccessAd(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidStartPlayingAd(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidPlayEndAd(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidClickAd(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidSkipAd(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidCloseAd(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidFailToPlayingAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMAdapterError error);

    /** extra: the network's reward data, or null. */
    void adapterDidRewardAd(WMAdBaseAdapter adapter, AdStrategy strategy, boolean isReward, Map<String, Object> extra);
}
