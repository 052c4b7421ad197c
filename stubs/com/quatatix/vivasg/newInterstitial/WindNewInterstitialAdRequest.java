// Stand-in for the vivasg ad network SDK's WindNewInterstitialAdRequest (outside code, not rebuilt).
package com.quatatix.vivasg.newInterstitial;

import com.quatatix.vivasg.WindAdRequest;

import java.util.Map;

public class WindNewInterstitialAdRequest extends WindAdRequest {
    public WindNewInterstitialAdRequest(String placementId, String userId, Map<String, String> options) {
        super(placementId, userId, options);
    }
}
