/*
 * Contract a TouTiao loader fulfils for TouTiaoNativeAdAdapter: loadAd starts a load, results go
 * back through AdLoadListener, and the getters, bid reports and release act on whatever that load
 * kept.
 */
package com.quatatix.toutiao;

import android.content.Context;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * A Pangle feed or draw loader: loads a list of native ads for a code id, reports it to its
 * listener with the price, and passes the bid result to the first ad.
 */
public abstract class BaseNativeAdapter {

    public abstract void release();

    public abstract List<WMNativeAdData> getAds();

    public abstract Map<String, Object> getExtraInfo();

    public abstract void reportWin(double winPrice);

    public abstract void reportLoss(double lossPrice, String reason, String winBidder);

    public abstract boolean hasAds();

    public abstract void loadAd(Context context, WMCustomNativeAdapter customAdapter, String codeId, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    /**
     * Implemented by TouTiaoNativeAdAdapter, which turns failure into callLoadFail and success
     * into a bid price; the price is an Object and is converted with String.valueOf.
     */
    public interface AdLoadListener {
        void onNativeAdFailToLoad(WMAdapterError error);

        void onNativeAdLoadSuccess(List<WMNativeAdData> ads, Object price);
    }
}
