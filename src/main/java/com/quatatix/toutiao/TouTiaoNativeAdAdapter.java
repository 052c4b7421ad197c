/*
 * Bridges the mediation custom native adapter to a TouTiaoDrawFeedAdapter loader: loadAd creates
 * the loader and registers itself as its listener, so load results come back through
 * onNativeAdFailToLoad or onNativeAdLoadSuccess. The loader field is the only shared state. The ad
 * list, extra info, readiness and bid results all delegate to it while it exists, and fall back to
 * defaults before a load or after destroyAd. Bid results are turned into Pangle's key names by
 * TouTiaoAdapterProxy before they reach the loader.
 */
package com.quatatix.toutiao;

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
 * Pangle draw-feed ads loaded through TouTiaoDrawFeedAdapter. The loader reports the price to the
 * listener, then the load with callLoadSuccess(Object), which reports getNativeAdDataList().
 */
public class TouTiaoNativeAdAdapter extends WMCustomNativeAdapter implements BaseNativeAdapter.AdLoadListener {

    private BaseNativeAdapter drawFeedAdapter;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A non-String placementId or a null serverExtra throws here and is reported through
            // callLoadFail below; a missing placementId passes on as null.
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + "---loadAd " + placementId);
            drawFeedAdapter = new TouTiaoDrawFeedAdapter(this);
            drawFeedAdapter.loadAd(context, this, placementId, serverExtra, localExtra);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> ads, Object price) {
        // Only bidding type 1 reports anything here: the price as a BidPrice built from its string
        // form, so 12.5 becomes "12.5" and a null price becomes "null".
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Before any load, or after destroyAd, the base class's list is returned instead.
        return drawFeedAdapter != null ? drawFeedAdapter.getAds() : super.getNativeAdDataList();
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return drawFeedAdapter != null ? drawFeedAdapter.getExtraInfo() : null;
    }

    @Override
    public boolean isReady() {
        // False before the first load and after destroyAd, since both leave the loader null.
        return drawFeedAdapter != null && drawFeedAdapter.hasAds();
    }

    @Override
    public void destroyAd() {
        if (drawFeedAdapter != null) {
            drawFeedAdapter.release();
            // Nulling the loader makes the getters fall back to their defaults and makes
            // notifyBiddingResult do nothing.
            drawFeedAdapter = null;
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String nurl, Map<String, Object> extra) {
        try {
            if (drawFeedAdapter != null) {
                Map<String, String> winInfo = WMBidUtil.getBidInfoToOut(isWin, extra);
                Map<String, String> bidInfoWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, extra, winInfo);
                // The channel-specific map is preferred; the plain win info is used only when that
                // map is null.
                Map<String, Object> castInfo = TouTiaoAdapterProxy.castBiddingInfo(isWin, bidInfoWithChannel != null ? bidInfoWithChannel : winInfo);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + isWin + ":" + castInfo);
                if (isWin) {
                    // A missing key reads as "null", whose parse throws NumberFormatException; the
                    // catch below then prints it and nothing reaches the loader.
                    drawFeedAdapter.reportWin(Double.parseDouble(String.valueOf(castInfo.get("auctionBidToWin"))));
                } else {
                    drawFeedAdapter.reportLoss(Double.parseDouble(String.valueOf(castInfo.get("auctionPrice"))), String.valueOf(castInfo.get("lossReason")), String.valueOf(castInfo.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
