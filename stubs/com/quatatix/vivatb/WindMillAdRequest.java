// Stand-in for the mediation SDK's WindMillAdRequest (outside code, not rebuilt): one ad request.
package com.quatatix.vivatb;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WindMillAdRequest {
    /** Ad types: 1 reward, 2 splash, 4 interstitial, 5 native, 7 banner. */
    private final int adType;
    private String placementId;
    private final String userId;
    private Map<String, Object> options;
    private String loadId;
    public boolean isLoadToOut;

    public WindMillAdRequest(int adType, String placementId, String userId, Map<String, Object> options) {
        this.adType = adType;
        this.placementId = placementId;
        this.userId = userId;
        this.options = options != null ? options : new HashMap<>();
    }

    public int getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void setOptions(Map<String, Object> options) {
        this.options = options != null ? options : new HashMap<>();
    }

    /** A new id for each load. */
    public String getLoadId() {
        if (loadId == null) {
            newLoadId();
        }
        return loadId;
    }

    public void newLoadId() {
        loadId = UUID.randomUUID().toString();
    }
}
