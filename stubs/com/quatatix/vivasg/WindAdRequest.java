// Stand-in for the vivasg ad network SDK's ad request base (outside code, not rebuilt).
package com.quatatix.vivasg;

import java.util.Map;

public class WindAdRequest {
    private final String placementId;

    /** Only the placement id plays a part in this stand-in's loads. */
    public WindAdRequest(String placementId, String userId, Map<String, ?> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }
}
