/*
 * Contract between GroNativeAdAdapter and its feed or draw loader. The adapter calls loadAd, the
 * loader answers through AdLoadListener, and the adapter later forwards bid results, readiness
 * checks and release to it.
 */
package com.quatatix.gromore;

import android.content.Context;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * A GroMore feed or draw loader: loads a list of native ads for a code id, reports it to its
 * listener with the bid info, and passes the bid result to the first ad.
 */
public abstract class BaseNativeAdapter {

    public abstract void release();

    public abstract List<WMNativeAdData> getAdList();

    public abstract void notifyWin(double ecpm);

    public abstract void notifyLoss(double ecpm, String reason, String winBidder);

    public abstract boolean hasAds();

    public abstract void loadAd(Context context, WMCustomNativeAdapter customNativeAdapter, String codeId, Map<String, Object> map);

    public interface AdLoadListener {
        void onNativeAdFailToLoad(WMAdapterError error);

        /**
         * The bundle carries the price the listener reports when the slot is bid on.
         */
        void onNativeAdLoadSuccess(List<WMNativeAdData> ads, AdBundle adBundle);
    }
}
