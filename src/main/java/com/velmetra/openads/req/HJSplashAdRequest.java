package com.velmetra.openads.req;

import java.util.Map;

/**
 * Request of the splash facade: placementId is the encoded id (SdkHelper.decodeId).
 */
public class HJSplashAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public HJSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
