// Stand-in for the mediation SDK's WMBannerAdRequest (outside code, not rebuilt).
package com.quatatix.vivatb.banner;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

public class WMBannerAdRequest extends WindMillAdRequest {
    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(7, placementId, userId, options);
    }
}
