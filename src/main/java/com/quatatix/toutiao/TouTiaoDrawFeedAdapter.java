/*
 * Loads draw-style feed ads through a shared native loader, wraps each returned ad as native ad
 * data, and reports success or failure to a load listener. loadAd clears the ad list and sends a
 * slot request, and its asynchronous callback fills the list that getAds, hasAds, reportWin,
 * reportLoss and getExtraInfo later read. Win, loss and extra media info all go to or come from
 * the first wrapped ad only. release drops the listener so later callbacks stop reporting, but the
 * ad list is kept.
 */
package com.quatatix.toutiao;

import android.content.Context;

import com.velmetra.libs.ad.AdNativeLoader;
import com.velmetra.libs.ad.AdSlot;
import com.velmetra.libs.ad.BiddingAd;
import com.velmetra.libs.ad.DrawFeedAd;
import com.velmetra.libs.ad.DrawFeedAdListener;
import com.velmetra.libs.ad.FeedAd;
import com.velmetra.libs.ad.MediaExtraInfoHolder;
import com.velmetra.libs.ad.NativeAdType;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TouTiaoDrawFeedAdapter extends BaseNativeAdapter {
    /**
     * Set by the constructor and nulled by release; every callback and the catch block check it
     * for null before reporting.
     */
    BaseNativeAdapter.AdLoadListener listener;
    /**
     * Filled by the load callback and read by the bidding and query methods; it starts empty and
     * is only cleared, never reassigned, in the shown code.
     */
    List<WMNativeAdData> ads = new ArrayList();

    public TouTiaoDrawFeedAdapter(BaseNativeAdapter.AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void reportWin(double winPrice) {
        if (this.ads != null && this.ads.size() > 0) {
            // Only the first ad's origin object gets the win price; with an empty list or a null
            // origin nothing is reported.
            BiddingAd nativeAdData = (FeedAd)this.ads.get(0).getOriginNativeAdData();
            if (nativeAdData != null)
                nativeAdData.win(winPrice);
        }
    }

    @Override
    public final void release() {
        this.listener = null;
    }

    @Override
    public final List<WMNativeAdData> getAds() {
        return this.ads;
    }

    @Override
    public final Map<String, Object> getExtraInfo() {
        if (this.ads != null && this.ads.size() > 0) {
            MediaExtraInfoHolder nativeAdData = (FeedAd)this.ads.get(0).getOriginNativeAdData();
            if (nativeAdData != null)
                return nativeAdData.getMediaExtraInfo();
        }
        // Null means no ad is loaded yet or the first ad has no origin object.
        return null;
    }

    @Override
    public final void reportLoss(double lossPrice, String reason, String winBidder) {
        if (this.ads != null && this.ads.size() > 0) {
            BiddingAd nativeAdData = (FeedAd)this.ads.get(0).getOriginNativeAdData();
            if (nativeAdData != null)
                nativeAdData.loss(lossPrice, reason, winBidder);
        }
    }

    @Override
    public final boolean hasAds() {
        return this.ads.size() > 0;
    }

    @Override
    public final void loadAd(final Context context, final WMCustomNativeAdapter customAdapter, final String codeId, final Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            // Clearing first keeps ads from an earlier load out of this load's success report and
            // out of later bidding calls.
            this.ads.clear();
            SigmobLog.i("j loadAd " + codeId);
            AdNativeLoader adNative = TouTiaoAdapterProxy.getTTAdNative();
            // Bidding type 1 requests a single ad; the count is kept within 1..20
            int count = customAdapter.getBiddingType() == 1 ? 1 : customAdapter.getAdCount();
            // For example, bidding type 2 with an ad count of 0 becomes 1, and a count of 35
            // becomes 20.
            if (count <= 0)
                count = 1;
            if (count > 20)
                count = 20;
            // Only bidding type 0 sends the header-bidding response string; it becomes the slot's
            // bid markup below, and other types send null.
            String clientBiddingResponseStr = customAdapter.getBiddingType() == 0 ? customAdapter.getHbResponseStr() : null;
            AdSlot adSlot = new AdSlot();
            adSlot.codeId = codeId;
            adSlot.adCount = count;
            adSlot.supportDeepLink = true;
            adSlot.supportRenderControl = false;
            // The image size is fixed at 1080 by 1920 while the express size stays zero.
            adSlot.imageWidth = 1080;
            adSlot.imageHeight = 1920;
            adSlot.expressWidth = 0.0F;
            adSlot.expressHeight = 0.0F;
            adSlot.mediaExtra = null;
            adSlot.userId = "";
            adSlot.orientation = 2;
            adSlot.autoPlay = true;
            adSlot.primeRit = null;
            adSlot.adType = 0;
            adSlot.adId = null;
            adSlot.creativeId = null;
            adSlot.ext = null;
            adSlot.loadSequence = 0;
            adSlot.bidAdm = clientBiddingResponseStr;
            adSlot.userData = null;
            adSlot.nativeAdType = NativeAdType.UNKNOWN;
            adSlot.abVersionId = null;
            adSlot.rewardAmount = 0;
            adSlot.rewardName = null;
            adNative.loadDrawFeedAd(adSlot, new DrawFeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Errors that arrive after release are dropped; the code id is added to the
                    // message so the failing slot can be identified.
                    if (listener != null) {
                        String reason = TouTiaoAdapterProxy.getReason(message);
                        WMAdapterError error = new WMAdapterError(code, reason, message + " codeId " + codeId);
                        listener.onNativeAdFailToLoad(error);
                    }
                }

                @Override
                public void onDrawFeedAdLoad(List<DrawFeedAd> loadedAds) {
                    // A null or empty result falls through to the failure branch below instead of
                    // reporting success with no ads.
                    if (loadedAds != null && !loadedAds.isEmpty()) {
                        WMLogUtil.d(WMLogUtil.TAG, "-------------onFeedAdLoad-----------" + loadedAds.size());
                        Object price = null;
                        for (int i = 0; i < loadedAds.size(); ++i) {
                            DrawFeedAd drawAd = loadedAds.get(i);
                            TouTiaoNativeAd nativeAd = new TouTiaoNativeAd(drawAd, customAdapter);

                            // Each wrapped ad is added in the loader's order, so index 0 is the ad
                            // later used for bidding results.
                            ads.add(nativeAd);
                            // The price is taken from the first ad that reports one
                            if (price == null)
                            {
                                Map<String, Object> mediaExtraInfo = drawAd.getMediaExtraInfo();
                                if (mediaExtraInfo != null)
                                {
                                    // If the first ad's map has no price entry, the lookup returns
                                    // null and the next ad is checked; the price stays null if no
                                    // ad has one.
                                    price = mediaExtraInfo.get("price");
                                }
                            }
                        }
                        if (listener != null) {
                            // The listener gets the wrapped list, while the custom adapter below
                            // gets the raw loader ads.
                            listener.onNativeAdLoadSuccess(ads, price);
                        }
                        if (customAdapter != null) {
                            customAdapter.callLoadSuccess(loadedAds);
                        }
                    } else if (listener != null) {
                        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + codeId);
                        listener.onNativeAdFailToLoad(error);
                    }
                }
            });
        } catch (Throwable th) {
            // Only exceptions raised while getting the loader or building and sending the request
            // land here; failures inside the later callbacks are not caught by this block.
            if (this.listener != null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), th.getMessage());
                this.listener.onNativeAdFailToLoad(error);
            }
        }
    }
}
