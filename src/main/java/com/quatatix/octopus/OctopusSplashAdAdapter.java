/*
 * Serves one splash placement to the mediation layer through one of two paths chosen in loadAd: a
 * NativeRenderHelper when isNativeRender accepts the server extras, otherwise a SplashAdHolder
 * from the velmetra library. The splashAd and nativeRenderHelper fields are the shared state.
 * isReady, getChannelObject and showAd ask the helper first and fall back to the holder, while
 * getMediaExtraOption and notifyBiddingResult use only the holder. Holder events are forwarded to
 * this adapter's load, splash and bidding callbacks, and destroyAd releases whichever path was
 * built.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.velmetra.libs.ad2.RewardDialogHandler;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.banner.AdConfigHolder;
import com.velmetra.libs.banner.SplashAdHolder;
import com.velmetra.libs.banner.SplashAdListener;
import com.velmetra.libs.bidding.BidReporter;
import com.velmetra.libs.logging.ErrorLogger;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * oct splash
 */
public class OctopusSplashAdAdapter extends WMCustomSplashAdapter {


    /**
     * Set only on the native-render path; while non-null it takes priority in isReady,
     * getChannelObject and showAd until destroyAd clears it.
     */
    private NativeRenderHelper nativeRenderHelper;
    /**
     * Resolved at construction from the runtime class, so a subclass logs under its own name.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * Set only on the holder path of loadAd and nulled by destroyAd.
     */
    private SplashAdHolder splashAd;

    /**
     * Releases, then destroys the host view. It nulls splashAd so that isReady is false and
     * getMediaExtraOption returns null afterwards. A native-render helper is destroyed and dropped
     * too.
     */
    @Override
    public void destroyAd() {
        if (splashAd != null) {
            AdHostView hostView = splashAd.hostView;
            if (hostView != null) {
                hostView.release();
            }
            if (hostView != null)
                hostView.destroy();
            splashAd = null;
        }
        if (nativeRenderHelper != null) {
            nativeRenderHelper.destroy();
            nativeRenderHelper = null;
        }
    }

    @Override
    public Object getChannelObject() {
        if (nativeRenderHelper != null) {
            return nativeRenderHelper.getChannelObject();
        }

        // Null before loadAd, after destroyAd, or when neither path was built.
        return splashAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Only the holder path yields extra info; with native render or after destroyAd this
        // returns null.
        if (splashAd != null) {
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("request_id", splashAd.hostView.getRequestId());
            return extraInfo;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        if (nativeRenderHelper != null) {
            return nativeRenderHelper.isReady();
        }
        // Holder-path readiness requires a loaded host view that also passes isAdValid.
        return splashAd != null && splashAd.hostView.loaded && splashAd.hostView.isAdValid();
    }

    @Override
    public void loadAd(Context context, ViewGroup container, Map<String, Object> localExtra,
                       final Map<String, Object> serverExtra) {

        final String placementId;
        try {
            // Inside the try, so a null serverExtra or a non-String placementId becomes a load
            // failure through the catch below instead of escaping.
            placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(logTag + "---loadAd: "
                    + "localExtra " + localExtra + " " + placementId + " " + serverExtra);

            // Returns early, so no splash holder is built and every later call goes through
            // nativeRenderHelper.
            if(isNativeRender(serverExtra)){
                nativeRenderHelper =new NativeRenderHelper(1);
                nativeRenderHelper.load(context,this, localExtra,serverExtra);
                return;
            }

            // The listener turns library events into this adapter's callbacks; load success comes
            // from onAdCacheLoaded, while onAdLoaded only reports a price.
            splashAd = new SplashAdHolder(context, placementId,
                    new SplashAdListener() {

                        @Override
                        public final void onAdCacheLoaded(boolean success) {
                            WMLogUtil.d(logTag + "-----onAdCacheLoaded");
                            if (success) {
                                callLoadSuccess();
                            } else {
                                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ad cache failed"));
                            }
                        }

                        @Override
                        public final void onAdClicked() {
                            callSplashAdClick();
                        }

                        @Override
                        public final void onAdClosed() {
                            callSplashAdClosed();
                        }

                        @Override
                        public final void onAdFailedToLoad(int errorCode) {
                            callLoadFail(new WMAdapterError(errorCode, ""));
                        }

                        @Override
                        public final void onAdLoaded() {
                            if (null != splashAd) {
                                // A bid price goes out only when getBiddingType returns 1.
                                if (getBiddingType() == 1) {
                                    // Falls back to 0 when the host view is missing, so the
                                    // BidPrice then carries "0"; a price of 120 would carry "120".
                                    int price = 0;
                                    if (null != splashAd && null != splashAd.hostView) {
                                        price = splashAd.hostView.getPrice();
                                    }
                                    WMLogUtil.d(logTag + "-----onAdLoaded " + price);
                                    callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                                }
                            }
                        }

                        @Override
                        public final void onAdShown() {
                            callSplashAdShow();
                        }

                        // Countdown ticks are ignored.
                        @Override
                        public final void onAdTick(long millisUntilFinished) {
                        }
                    });

            // Only the exact String "1" turns on the native browser; a missing key or any other
            // value, such as an Integer 1, turns it off.
            if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                splashAd.hostView.setOpensNativeBrowser(true);
            } else {
                splashAd.hostView.setOpensNativeBrowser(false);
            }
            AdConfigHolder configHolder = new AdConfigHolder(new RewardDialogHandler(2));
            // Runs after the listener and browser flag are set on the host view.
            splashAd.hostView.loadAd(configHolder.request);
        } catch (Exception e) {
            // Any exception from either path's setup is reported as an adapter load error carrying
            // the exception's message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWiner, String secondPrice, Map<String, Object> localParams) {
        ErrorLogger.log(new StringBuilder().append(logTag).append(" notifyBiddingResult ").append(isWiner).append(":"), secondPrice);
        try {
            // Native-render loads and destroyed adapters have no holder, so bidding results are
            // ignored for them.
            if (null == splashAd) {
                return;
            }

            Map<String, Object> biddingData = WMBidUtil.getBidInfoToOut(isWiner, localParams);
            SigmobLog.i(logTag + " notifyBiddingResult-----1:" + this.getChannelId() + ":" + isWiner + ":" + localParams + ":" + biddingData);

            // Channel-specific bid data, when WMBidUtil returns it, replaces the generic data;
            // either way castBiddingInfo converts it, and the result is read for bidEcpm or
            // auctionPrice.
            Map<String, Object> channelBiddingData = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWiner, localParams, biddingData);
            SigmobLog.i(logTag + " notifyBiddingResult-----2:" + channelBiddingData);

            if (null != channelBiddingData) {
                biddingData = OctopusAdapterProxy.castBiddingInfo(isWiner, channelBiddingData);
            } else {
                biddingData = OctopusAdapterProxy.castBiddingInfo(isWiner, biddingData);
            }
            SigmobLog.i(logTag + " notifyBiddingResult-----3:" + biddingData);

            if (isWiner) {
                Object bidEcpm = biddingData.get("bidEcpm");
                // Without bidEcpm in the converted map, no win is reported.
                if (bidEcpm == null) {
                    return;
                }
                SigmobLog.i(this.getClass().getSimpleName() + " ---notifyBiddingResult:" + bidEcpm);

                int ecpm = WMBidUtil.parseInt(bidEcpm);
                AdHostView hostView = splashAd.hostView;
                if (null == hostView) {
                    return;
                }
                // Anything thrown while reporting the win is swallowed and nothing is passed back
                // to the caller.
                try {
                    BidReporter bidReporter = hostView.bidReporter;
                    if (bidReporter != null) {
                        bidReporter.reportWin(ecpm);
                    }
                } catch (Throwable ignored) {
                }
            } else {
                // A missing auctionPrice reaches parseInt as the text "null", because
                // String.valueOf renders a null object that way.
                int auctionPrice = WMBidUtil.parseInt(String.valueOf(biddingData.get("auctionPrice")));
                if (null == splashAd.hostView) {
                    return;
                }
                splashAd.hostView.notifyBidLoss(auctionPrice);
            }
        } catch (Exception e) {
            // Any other exception in this method is printed and not rethrown.
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra) {
        try {
            // The native path needs a non-null activity; with a null one it falls through to the
            // holder check, and with no holder a show error is reported.
            if (nativeRenderHelper != null && activity != null) {
                nativeRenderHelper.showAd(activity,viewGroup,new HashMap<>(),localExtra);
                return;
            }

            if (splashAd != null && splashAd.hostView.loaded && splashAd.hostView.isAdValid()) {
                // The show is posted to TaskExecutor as a Dispatch task carrying the holder and
                // container, not run inline.
                TaskExecutor.post(new Dispatch(2, splashAd, viewGroup));
            } else {
                // Covers a missing holder, an unloaded view or an invalid ad.
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),
                        "mKsSplashScreenAd is null"));
            }
        } catch (Exception e) {
            // A thrown exception also becomes a show error with the exception's message.
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
