// Stand-in for the mediation SDK's AdInfo (outside code, not rebuilt): what a callback tells about the ad shown.
package com.quatatix.vivatb.models;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.strategy.AdStrategy;

public class AdInfo {
    private final String placementId;
    private final String loadId;
    private final int networkId;
    private final String networkPlacementId;
    private final String eCPM;
    private final String currency;

    public AdInfo(AdStrategy strategy) {
        this.placementId = strategy != null ? strategy.getPlacementId() : "";
        this.loadId = "";
        this.networkId = strategy != null ? strategy.getChannelId() : -1;
        this.networkPlacementId = strategy != null ? String.valueOf(strategy.getServerExtra().get("placementId")) : "";
        this.eCPM = strategy != null ? strategy.getEcpm() : "0";
        this.currency = strategy != null && strategy.getCurrency() != null ? strategy.getCurrency() : BidPrice.CNY;
    }

    /** An ad answered by the mediation itself (network 0), priced from the request's "ecpm" option. */
    public AdInfo(WindMillAdRequest request) {
        this.placementId = request.getPlacementId();
        this.loadId = request.getLoadId();
        this.networkId = 0;
        this.networkPlacementId = request.getPlacementId();
        Object ecpm = request.getOptions().get("ecpm");
        this.eCPM = ecpm != null ? String.valueOf(ecpm) : "0";
        this.currency = BidPrice.CNY;
    }

    public String getPlacementId() { return placementId; }

    public int getNetworkId() { return networkId; }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + ", loadId=" + loadId + ", networkId=" + networkId
                + ", networkPlacementId=" + networkPlacementId + ", eCPM=" + eCPM + ", currency=" + currency + "}";
    }
}
