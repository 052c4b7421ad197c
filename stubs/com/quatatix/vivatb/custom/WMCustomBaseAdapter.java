// Stand-in for the mediation SDK's shared part of the custom adapters (outside code, not rebuilt):
// load results go to the connector the host gave (WMAdBaseAdapter.initWithAdConnector) and set the
// load flags WMAdBaseAdapter's load gate reads.
package com.quatatix.vivatb.custom;

import android.app.Application;
import android.content.Context;

import com.quatatix.vivatb.base.WMAdBaseConnector;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdNativeConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.utils.AdapterLifecycleHelper;

import java.util.HashMap;
import java.util.Map;

abstract class WMCustomBaseAdapter extends WMAdBaseAdapter {

    /** Lets the adapter follow the app's activities (its onCreate/onDestroy...). */
    final void followLifecycle(Context context) {
        if (context != null && context.getApplicationContext() instanceof Application) {
            AdapterLifecycleHelper.getInstance().addListener((Application) context.getApplicationContext(), this);
        }
    }

    /** The request's options as strings, for showAd. */
    final HashMap<String, String> showOptions() {
        HashMap<String, String> options = new HashMap<>();
        if (adRequest != null && adRequest.getOptions() != null) {
            for (Map.Entry<String, Object> e : adRequest.getOptions().entrySet()) {
                options.put(e.getKey(), e.getValue() != null ? String.valueOf(e.getValue()) : null);
            }
        }
        return options;
    }

    final WMAdBaseConnector baseConnector() {
        WMAdConnector ad = getAdConnector();
        return ad != null ? ad : getNativeConnector();
    }

    // Play events every ad kind reports alike; the kinds' callXxx methods hand on here.
    final void playStarted() {
        WMAdConnector c = getAdConnector();
        if (c != null) c.adapterDidStartPlayingAd(this, adStrategy);
    }

    final void clicked() {
        WMAdConnector c = getAdConnector();
        if (c != null) c.adapterDidClickAd(this, adStrategy);
    }

    final void closed() {
        WMAdConnector c = getAdConnector();
        if (c != null) c.adapterDidCloseAd(this, adStrategy);
    }

    final void playFailed(WMAdapterError error) {
        WMAdConnector c = getAdConnector();
        if (c != null) c.adapterDidFailToPlayingAd(this, adStrategy, error);
    }

    public void callLoadSuccess() {
        loadSuccess = true;
        readyTime = System.currentTimeMillis();
        WMAdConnector ad = getAdConnector();
        WMAdNativeConnector nat = getNativeConnector();
        if (ad != null) {
            ad.adapterDidLoadAdSuccessAd(this, adStrategy);
        } else if (nat != null) {
            nat.adapterDidLoadNativeSuccessAd(this, adStrategy, getNativeAdDataList());
        }
    }

    /** channelObject: the network's own ad object; the load is reported as with callLoadSuccess(). */
    public void callLoadSuccess(Object channelObject) {
        callLoadSuccess();
    }

    public void callLoadFail(WMAdapterError error) {
        loadSuccess = false;
        bidLoadFailed = true;
        WMAdBaseConnector c = baseConnector();
        if (c != null) {
            c.adapterDidFailToLoadAd(this, adStrategy, error);
        }
    }

    /** A client-side bid: the loaded ad waits for the auction (bidLoadPending). */
    public void callLoadBiddingSuccess(BidPrice bidPrice) {
        bidLoadPending = true;
        WMAdBaseConnector c = baseConnector();
        if (c != null) {
            c.adapterDidLoadBiddingPriceSuccess(this, adStrategy, bidPrice);
        }
    }
}
