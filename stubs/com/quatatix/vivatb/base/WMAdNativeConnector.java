// Stand-in for the mediation SDK's WMAdNativeConnector (outside code, not rebuilt): reports of a native adapter.
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.util.List;

public interface WMAdNativeConnector extends WMAdBaseConnector {
    void adapterDidLoadNativeSuccessAd(WMAdBaseAdapter adapter, AdStrategy strategy, List<WMNativeAdData> ads);

    void adapterDidStartPlayingAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMNativeAdData ad);

    void adapterDidClickAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMNativeAdData ad);

    void adapterDidFailToPlayingAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMNativeAdData ad, WMAdapterError error);
}
