package com.velmetra.openads.req;

import java.util.Map;

/**
 * Request of the interstitial facade.
 */
public class HJInterstitialAdRequest extends HJAdRequest {
    public HJInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
