// Stand-in for the mediation SDK's WMNativeAdRequest (outside code, not rebuilt): a native request for adCount ads.
package com.quatatix.vivatb.natives;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

public class WMNativeAdRequest extends WindMillAdRequest {
    private final int adCount;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        super(5, placementId, userId, options);
        this.adCount = adCount > 0 ? adCount : 1;
    }

    public int getAdCount() {
        return adCount;
    }
}
