// Stand-in for the mediation SDK's NativeAdCallback (outside code, not rebuilt): what a native load
// controller reports to its placement (WMNativeAd), and the placement's settings.
package com.quatatix.vivatb.common;

import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public interface NativeAdCallback {
    void onVideoAdLoadFail(WindMillError error, String placementId);

    void onVideoAdLoadSuccess(List<WMNativeAdData> ads, String placementId);

    void setActivityChannelFilterList(Set<Integer> channels);

    void setCustomGroup(HashMap<String, String> customGroup);

    void setFilter(WMAdFilter filter);
}
