// Stand-in for the mediation SDK's WMRewardAdRequest (outside code, not rebuilt).
package com.quatatix.vivatb.reward;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

public class WMRewardAdRequest extends WindMillAdRequest {
    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(1, placementId, userId, options);
    }
}
