// Stand-in for the mediation SDK's WMAdBaseConnector (outside code, not rebuilt): what an adapter reports
// to the mediation host; the host implements it.
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.strategy.AdStrategy;

public interface WMAdBaseConnector {
    void adapterDidFailToLoadAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMAdapterError error);

    void adapterDidLoadBiddingPriceSuccess(WMAdBaseAdapter adapter, AdStrategy strategy, BidPrice bidPrice);
}
