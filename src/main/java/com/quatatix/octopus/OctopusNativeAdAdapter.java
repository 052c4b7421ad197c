/*
 * Requests Octopus native or draw ads and hands the results to the mediation framework. loadAd
 * builds one of two loaders, sets its browser flag from serverExtra and starts the request; their
 * success callbacks both go through the static handleAdLoaded. handleAdLoaded wraps the response
 * in one of three ad-data types, appends it to adDataList, and reports either to loadListener or
 * through callLoadSuccess. adDataList is shared by loadAd, isReady, getNativeAdDataList and
 * destroyAd. notifyBiddingResult passes the win or loss price to whichever loader's controller
 * exists, and destroyAd stops the controllers and clears the list.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adview.OctopusAdController;
import com.velmetra.libs.ad2.RewardDialogHandler;
import com.velmetra.libs.banner.AdConfigHolder;
import com.velmetra.libs.banner.AdResponse;
import com.velmetra.libs.banner.BannerAdLoader;
import com.velmetra.libs.banner.BannerAdListener;
import com.velmetra.libs.banner.BannerAdView;
import com.velmetra.libs.banner.NativeAd;
import com.velmetra.libs.banner.NativeAdListener;
import com.velmetra.libs.format.ErrorFormatter;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OctopusNativeAdAdapter extends WMCustomNativeAdapter {

    /**
     * Set only on the draw path (native type 2). notifyBiddingResult checks it before nativeAd, so
     * it takes priority when both are set.
     */
    private BannerAdLoader drawAd;
    private NativeAd nativeAd;
    private String logTag = "----OctopusNativeAdAdapter";
    /**
     * Filled by handleAdLoaded and emptied by loadAd and destroyAd. isReady is true only while it
     * holds at least one entry.
     */
    private List<WMNativeAdData> adDataList = new ArrayList<>();

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, final Map<String, Object> serverExtra) {

        try {
            // Must be cleared first, because handleAdLoaded delivers element 0 to loadListener and
            // would otherwise hand back an ad from an earlier load.
            adDataList.clear();
            final String slotId = (String) serverExtra.get("placementId");
            setAdapterServerExtra(serverExtra);

            final int nativeType = getNativeType();
            final int adType = getNativeAdType();

            SigmobLog.i(logTag + "---loadAd:" + slotId + ":" + adType + ": " + serverExtra.get("openAdInBrowser"));
            // A native type of 2 selects the draw loader. Any other value uses NativeAd, which is
            // wrapped by adType as described below.
            if (nativeType == 2) {
                SigmobLog.i(logTag + "---Loaded:DrawAd ");
                drawAd = new BannerAdLoader(context, slotId, new BannerAdListener() {
                    @Override
                    public void onAdFailed(int code) {
                        SigmobLog.i(logTag + "---onAdLoaded:onAdFailed " + code);
                        // Draw failures always go through callLoadFail, even when loadListener is
                        // set, unlike the native path below.
                        callLoadFail(new WMAdapterError(code, ""));
                    }

                    @Override
                    public void onAdLoaded(final BannerAdView ad) {
                        // With bidding type 1, the price comes from the draw controller. A missing
                        // controller sends the price as "0".
                        if (drawAd != null && getBiddingType() == 1) {
                            OctopusAdController controller = drawAd.bannerAd;
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(controller == null ? 0 : controller.price)));
                        }
                        SigmobLog.i(logTag + "---onAdLoaded:" + "DrawAd ");
                        // Draw ads are always wrapped as type 3, OctopusExpressAd.
                        handleAdLoaded(OctopusNativeAdAdapter.this, ad, 3);
                    }
                });
                // Only the String "1" turns the flag on. A missing value, any other string, or a
                // non-string such as Integer 1 turns it off.
                if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                    drawAd.bannerAd.request.openInBrowser = true;
                } else {
                    drawAd.bannerAd.request.openInBrowser = false;
                }
                RewardDialogHandler dialogHandler = new RewardDialogHandler(2);
                AdConfigHolder configHolder = new AdConfigHolder(dialogHandler);
                // Passing the request into show starts the load; the outcome arrives only through
                // the listener callbacks above.
                drawAd.bannerAd.show(configHolder.request);

            } else {
                nativeAd = new NativeAd(context, slotId, new NativeAdListener() {
                    @Override
                    public void onAdFailed(int code) {
                        SigmobLog.i(logTag + "---onAdLoaded:onAdFailed " + code);
                        // When loadListener is set, the failure goes only to it and callLoadFail
                        // is skipped.
                        if (loadListener != null) {
                            loadListener.onNativeAdResponseLoadFail(code, "");
                        } else {
                            callLoadFail(new WMAdapterError(code, ""));
                        }
                    }

                    @Override
                    public void onAdLoaded(final AdResponse ad) {
                        WMLogUtil.d("----nativeAd--onAdLoaded" + getBiddingType());
                        // adType 0 maps to type 1 (OctopusFeedAdData). Any other value maps to
                        // type 2 (OctopusNativeAd).
                        int nativeAdType = adType == 0 ? 1 : 2;
                        handleAdLoaded(OctopusNativeAdAdapter.this, ad, nativeAdType);
                    }
                });
                if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                    nativeAd.controller.request.openInBrowser = true;
                } else {
                    nativeAd.controller.request.openInBrowser = false;
                }
                RewardDialogHandler dialogHandler = new RewardDialogHandler(2);
                AdConfigHolder configHolder = new AdConfigHolder(dialogHandler);
                nativeAd.controller.show(configHolder.request);
            }
        } catch (Throwable e) {
            // Any Throwable during setup, such as a ClassCastException when placementId is not a
            // String, becomes ERROR_AD_ADAPTER_LOAD carrying the exception message.
            SigmobLog.i(logTag + "----catch throwable " + e);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));

        }

    }

    /**
     * Static, so all state is read and written through the adapter argument. type picks the
     * wrapper: 1 feed, 2 native, 3 express.
     */
    public static void handleAdLoaded(OctopusNativeAdAdapter adapter, AdResponse response, int type) {

        // Reads the price through nativeAd, not drawAd. The draw path sends its price earlier, in
        // its own onAdLoaded.
        if (adapter.nativeAd != null && adapter.getBiddingType() == 1) {
            OctopusAdController controller = adapter.nativeAd.controller;
            adapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(controller == null ? 0 : controller.price)));
        }
        WMLogUtil.i(ErrorFormatter.format(type, "---loadAd:callSuccess ", " ").append(adapter.loadListener != null).toString());

        // A type outside 1–3 adds nothing. If the list is still empty, callLoadSuccess then
        // receives an empty list.
        if (type == 1) {
            OctopusFeedAdData nativeAdData = new OctopusFeedAdData(adapter, response);
            adapter.adDataList.add(nativeAdData);

        } else if (type == 2) {
            OctopusNativeAd nativeAdData = new OctopusNativeAd(adapter, response);
            adapter.adDataList.add(nativeAdData);
        } else if (type == 3) {

            OctopusExpressAd nativeAdData = new OctopusExpressAd(adapter, response);
            adapter.adDataList.add(nativeAdData);

        }
        // The listener gets only the first entry, plus adExtra. The response must be an AdSession,
        // since it is cast to read adExtra.
        if (adapter.loadListener != null && adapter.adDataList.size() > 0) {
            adapter.loadListener.onNativeAdResponseLoadSuccess(adapter.adDataList.get(0), ((AdSession) response).adExtra);
        } else {

            adapter.callLoadSuccess(adapter.adDataList);
        }
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return null;
    }

    @Override
    public boolean isReady() {
        try {
            // Becomes true once handleAdLoaded adds an entry. It turns false again after destroyAd
            // or the next loadAd clears the list.
            if (adDataList.isEmpty()) {
                return false;
            }
            return true;

        } catch (Throwable e) {
            return true;

        }

    }

    @Override
    public void destroyAd() {
        // Each controller's handler and reporter are stopped before its reference is dropped. Both
        // loaders are handled independently.
        if (drawAd != null) {
            OctopusAdController controller = drawAd.bannerAd;
            if (controller != null) {
                controller.handler.stop();
                controller.reporter.stop();
            }
            drawAd = null;

        }
        if (this.nativeAd != null) {
            OctopusAdController controller = nativeAd.controller;
            if (controller != null) {
                controller.handler.stop();
                controller.reporter.stop();
            }
            this.nativeAd = null;
        }

        this.setAdapter(null);

        if (adDataList != null) {
            adDataList.clear();
        }


    }

    @Override
    public void callNativeAdShow(WMNativeAdData adData) {
        // When this adapter serves a splash or interstitial baseAdapter, the show is reported as
        // that format's show event instead of a native one.
        if (baseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) baseAdapter).callSplashAdShow();
        } else if (baseAdapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) baseAdapter).callVideoAdShow();

        } else {
            super.callNativeAdShow(adData);
        }
    }

    @Override
    public void callNativeAdClick(WMNativeAdData adData) {
        // Clicks follow the same routing as shows.
        if (baseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) baseAdapter).callSplashAdClick();
        } else if (baseAdapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) baseAdapter).callVideoAdClick();

        } else {

            super.callNativeAdClick(adData);
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the live list rather than a copy, so a later loadAd or destroyAd empties what
        // the caller holds.
        return adDataList;
    }


    @Override
    public void notifyBiddingResult(final boolean isWin, String auctionPrice, final Map<String, Object> mWinLoseBidInfo) {
        try {
            // backupBidInfo is built from the raw input and is used when no channel-specific info
            // exists for getChannelId().
            Map<String, Object> backupBidInfo = WMBidUtil.getBidInfoToOut(isWin, mWinLoseBidInfo);
            SigmobLog.i(logTag + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + mWinLoseBidInfo + ":" + backupBidInfo);

            Map<String, Object> mChannelWinLoseInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, mWinLoseBidInfo, backupBidInfo);


            SigmobLog.i(logTag + " notifyBiddingResult-----2:" + mChannelWinLoseInfo);


            Map<String, Object> mCastWinLoseInfo;

            if (mChannelWinLoseInfo != null) {
                // Both branches normalize the info into a map whose auctionPrice and bidEcpm keys
                // are read below.
                mCastWinLoseInfo = OctopusAdapterProxy.castBiddingInfo(isWin, mChannelWinLoseInfo);

            } else {
                mCastWinLoseInfo = OctopusAdapterProxy.castBiddingInfo(isWin, backupBidInfo);
            }

            SigmobLog.i(logTag + " notifyBiddingResult-----3:" + mCastWinLoseInfo);


            if (drawAd != null) {
                if (!isWin) {
                    // On a loss, auctionPrice is read through String.valueOf, so a missing key
                    // reaches parseInt as the text "null".
                    int userPrice = WMBidUtil.parseInt(String.valueOf(mCastWinLoseInfo.get("auctionPrice")));
                    OctopusAdController controller = drawAd.bannerAd;
                    if (controller != null) {
                        controller.reportTracking(userPrice);
                    }


                } else {

                    // On a win, bidEcpm is parsed to an int and passed to the controller's
                    // updateState.
                    Object bidEcpm = mCastWinLoseInfo.get("bidEcpm");
                    int winPrice = WMBidUtil.parseInt(bidEcpm);
                    OctopusAdController controller = drawAd.bannerAd;
                    if (controller != null) {
                        controller.updateState(winPrice);
                    }
                }
            } else if (nativeAd != null) {
                if (!isWin) {
                    int userPrice = WMBidUtil.parseInt(String.valueOf(mCastWinLoseInfo.get("auctionPrice")));
                    OctopusAdController controller = nativeAd.controller;
                    if (controller != null) {
                        controller.reportTracking(userPrice);
                    }


                } else {

                    Object bidEcpm = mCastWinLoseInfo.get("bidEcpm");
                    int winPrice = WMBidUtil.parseInt(bidEcpm);

                    OctopusAdController controller = nativeAd.controller;
                    if (controller != null) {
                        controller.updateState(winPrice);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, including a null map from castBiddingInfo, is printed and
            // swallowed. No bidding result reaches the controller in that case.
            e.printStackTrace();
        }

    }


}
