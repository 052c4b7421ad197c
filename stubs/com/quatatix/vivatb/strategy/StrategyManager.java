// Stand-in for the mediation SDK's StrategyManager (outside code, not rebuilt): the last bid of each placement
// (none here: this stand-in runs no auctions).
package com.quatatix.vivatb.strategy;

import com.quatatix.vivatb.models.BidInfo;

public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    public BidInfo getBidInfo(String placementId) {
        return null;
    }
}
