// Stand-in for the mediation SDK's StrategyManager (outside code, not rebuilt): the last bid of each placement.
package com.quatatix.vivatb.strategy;

import com.quatatix.vivatb.models.BidInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();
    private final Map<String, BidInfo> bidInfos = new ConcurrentHashMap<>();

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    public BidInfo getBidInfo(String placementId) {
        return bidInfos.get(placementId);
    }

    public void putBidInfo(String placementId, BidInfo bidInfo) {
        bidInfos.put(placementId, bidInfo);
    }
}
