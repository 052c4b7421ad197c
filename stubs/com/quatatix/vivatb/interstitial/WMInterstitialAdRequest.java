// Stand-in for the mediation SDK's WMInterstitialAdRequest (outside code, not rebuilt).
package com.quatatix.vivatb.interstitial;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

public class WMInterstitialAdRequest extends WindMillAdRequest {
    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(4, placementId, userId, options);
    }
}
