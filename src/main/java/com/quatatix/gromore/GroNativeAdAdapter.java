/*
 * Mediation native adapter that picks a draw or feed loader on each load, acts as that loader's
 * AdLoadListener and turns its result into mediation load callbacks. For bid slots (bidding type
 * 1) the success path passes the bundle's price and origin to setGroC2sPriceInfo, then reports the
 * bid price, then the ad list. Bid results, readiness and destroy go to the loader, which is null
 * before the first load and after destroyAd.
 */
package com.quatatix.gromore;

import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * Gro信息流 / Draw: native type 2 loads draw ads through GroDrawAdAdapter, any other type feed ads
 * through GroFeedAdAdapter; the loaded list is reported here.
 */
public class GroNativeAdAdapter extends WMCustomNativeAdapter implements BaseNativeAdapter.AdLoadListener {

    /**
     * Current loader, replaced on every loadAd and cleared by destroyAd.
     */
    private BaseNativeAdapter nativeAdapter;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");
            // 0 when the server extra has no numeric requestType.
            int requestType = GroAdUtil.parseRequestType(serverExtra);
            SigmobLog.i(getClass().getSimpleName() + "---loadAd " + placementId + " " + getNativeType());
            // Draw only for native type 2; every other value, unknown ones included, loads feed
            // ads.
            nativeAdapter = getNativeType() == 2 ? new GroDrawAdAdapter(this, requestType) : new GroFeedAdAdapter(this, requestType);
            // The request's options carry the express size (ad_key_width / ad_key_height).
            nativeAdapter.loadAd(context, this, placementId, localExtra);
        } catch (Throwable e) {
            // Only exceptions thrown while starting the load land here; later failures come
            // through onNativeAdFailToLoad.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> ads, AdBundle adBundle) {
        // Done before callLoadSuccess, so the price is already set when the ads are reported.
        if (getBiddingType() == 1) {
            setGroC2sPriceInfo(adBundle.price, adBundle.groVersion, adBundle.pluginVersion, adBundle.priceSource, adBundle.adRootObjectClasspath, adBundle.groPkgName);
            // The double goes on as text: 12.5 gives "12.5", and a missing eCPM gives "0.0".
            callLoadBiddingSuccess(new BidPrice(String.valueOf(adBundle.price)));
        }
        callLoadSuccess(ads);
    }

    @Override
    public boolean isReady() {
        // Ready only while a loader exists and still holds ads.
        return nativeAdapter != null && nativeAdapter.hasAds();
    }

    @Override
    public void destroyAd() {
        if (nativeAdapter != null) {
            nativeAdapter.release();
            nativeAdapter = null;
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String nurl, Map<String, Object> extra) {
        try {
            if (nativeAdapter != null) {
                Map<String, String> winInfo = WMBidUtil.getBidInfoToOut(isWin, extra);
                Map<String, String> bidInfoWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, extra, winInfo);
                Map<String, Object> castInfo = GroAdapterProxy.castBiddingInfo(isWin, bidInfoWithChannel != null ? bidInfoWithChannel : winInfo);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + isWin + ":" + castInfo);
                if (isWin) {
                    // Same parsing as the interstitial adapter: a win uses auctionBidToWin, a loss
                    // auctionPrice with reason and winner; a bad value throws and is only printed.
                    nativeAdapter.notifyWin(Double.parseDouble(String.valueOf(castInfo.get("auctionBidToWin"))));
                } else {
                    nativeAdapter.notifyLoss(Double.parseDouble(String.valueOf(castInfo.get("auctionPrice"))), String.valueOf(castInfo.get("lossReason")), String.valueOf(castInfo.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
