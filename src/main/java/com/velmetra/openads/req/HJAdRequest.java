package com.velmetra.openads.req;

import java.util.Map;

/**
 * What the facades' requests carry: placementId is the encoded id (SdkHelper.decodeId).
 */
public class HJAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public HJAdRequest(String placementId, String userId, Map<String, Object> options) {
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
