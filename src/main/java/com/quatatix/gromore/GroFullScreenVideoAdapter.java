/*
 * Bridges a mediation SDK's full-screen video ad into the upper SDK's interstitial adapter. load
 * builds an ad slot config and sends the request. Its listener stores the returned ad in
 * ttFullScreenVideoAd, attaches an interaction listener, and reports the bidding price and load
 * success to the wrapped adapter, depending on that adapter's bidding and fill types. show, win,
 * loss, isReady and getShowEcpmInfo all act on the stored ad and do nothing useful before a load
 * succeeds. destroy releases the ad and drops the adapter, after which every callback that checks
 * adapter stops forwarding events.
 */
package com.quatatix.gromore;

import android.app.Activity;

import com.velmetra.libs.ad.AdBase;
import com.velmetra.libs.ad.AdDownloadListener;
import com.velmetra.libs.ad.AdNativeLoader;
import com.velmetra.libs.ad.AdSlotConfig;
import com.velmetra.libs.ad.AdType;
import com.velmetra.libs.ad.FullScreenVideoAd;
import com.velmetra.libs.ad.FullScreenVideoLoadListener;
import com.velmetra.libs.ecpm.AdEcpmInfo;
import com.velmetra.libs.ecpm.EcpmProvider;
import com.velmetra.libs.mediation.MediationAdSlot;
import com.velmetra.libs.mediation.MediationAdSlotBuilder;
import com.velmetra.libs.util.ErrorFormatter;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * Gro插屏 Adapter
 */
public final class GroFullScreenVideoAdapter extends GroBaseAdapter {

    /**
     * The int ad type given by the caller and passed to buildBidResult. The local AdType named
     * adType in load hides this field only after its own declaration, so the load listener above
     * that declaration still reads this field.
     */
    int adType;
    /**
     * The upper-SDK adapter that receives every event. destroy sets it to null, so each forwarding
     * call is guarded by a null check.
     */
    WMCustomInterstitialAdapter adapter;
    /**
     * The loaded ad, set in onFullScreenVideoAdLoad. It is null before a load and after destroy.
     */
    FullScreenVideoAd ttFullScreenVideoAd;
    /**
     * Set only on a bidding load and passed to GroReporter.reportShow when the ad shows. It stays
     * null in non-bidding mode.
     */
    BidResult bidResult;

    /**
     * Constructor
     *
     * @param adType                    The type of ad
     */
    public GroFullScreenVideoAdapter(WMCustomInterstitialAdapter customInterstitialAdapter, int adType) {
        adapter = customInterstitialAdapter;
        this.adType = adType;
    }

    @Override
    public Object getAdObject() {
        // Null until a load succeeds and again after destroy.
        return ttFullScreenVideoAd;
    }

    @Override
    public Map<String, Object> getShowEcpmInfo() {
        // Returns an empty map when the ad, its mediation manager or its show eCPM is missing.
        // Otherwise the map holds the network name, slot id and eCPM under the keys below.
        Map<String,Object> showEcpmInfo = new HashMap<>();
        if (ttFullScreenVideoAd != null) {
            EcpmProvider ecpmProvider = ttFullScreenVideoAd.getMediationManager();
            if (ecpmProvider != null) {
                AdEcpmInfo showEcpm = ecpmProvider.getShowEcpm();
                if (showEcpm != null) {
                    showEcpmInfo.put("adnName", showEcpm.getSdkName());
                    showEcpmInfo.put("adnNetworkRitId", showEcpm.getSlotId());
                    showEcpmInfo.put("adnEcpm", showEcpm.getEcpm());
                }
            }
        }
        return showEcpmInfo;
    }

    @Override
    public boolean isReady() {
        // Returns false before any load and after destroy, since ttFullScreenVideoAd is null then.
        return ttFullScreenVideoAd != null && ttFullScreenVideoAd.getMediationManager() != null && ttFullScreenVideoAd.getMediationManager().isReady();
    }

    @Override
    public void destroy() {
        // The mediation manager is destroyed before the reference is dropped. Clearing adapter
        // afterwards turns later SDK callbacks into no-ops.
        if (ttFullScreenVideoAd != null) {
            if (ttFullScreenVideoAd.getMediationManager() != null) {
                ttFullScreenVideoAd.getMediationManager().destroy();
            }
            ttFullScreenVideoAd = null;
        }
        adapter = null;
    }

    /**
     * Notice upper SDK the error when play ad.
     *
     * @param adError The error object
     */
    private void reportPlayError(WMAdapterError adError) {
        if (adapter != null) {
            adapter.callVideoAdPlayError(adError);
        }
    }

    @Override
    public void win(double winnerPrice) {
        // The win notice is forwarded only if an ad was loaded; otherwise it is dropped.
        if (ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd.win(winnerPrice);
        }
    }

    @Override
    public void loss(double winnerPrice, String lossAdn, String lossReason) {
        // The loss notice is also forwarded only to a loaded ad, with the winner's price, network
        // and reason unchanged.
        if (ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd.loss(winnerPrice, lossAdn, lossReason);
        }
    }

    @Override
    public void show(Activity activity, Map<String, Object> info) {
        try {
            if (ttFullScreenVideoAd != null) {
                // In bidding mode the eCPM arrives in info as a String. For example, "8.3" is set
                // as price 8.3 before showing. A missing key leaves the price unset. A non-numeric
                // value throws into the catch below and is reported as a play error.
                if (adapter.getBiddingType() == 1) {
                    Object eCpm = info.get("eCpm");
                    if (eCpm != null) {
                        ttFullScreenVideoAd.setPrice(Double.parseDouble((String) eCpm));
                    }
                }

                //设置下载监听
                ttFullScreenVideoAd.setDownloadListener(new AdDownloadListener() {

                    // A new listener is attached on each show, so this flag limits the
                    // download-click report to the first active-download callback of that show.
                    // Later progress callbacks are ignored.
                    private boolean clicked = false;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!clicked && adapter != null) {
                            clicked = true;
                            adapter.callVideoAdClickDownload();
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });

                // The ad is shown only after the price and download listener are set, so both
                // apply to this display.
                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
            } else {
                // Calling show without a loaded ad is reported as a play error instead of
                // throwing.
                reportPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mTTFullScreenVideoAd is null when show"));
            }
        } catch (Throwable e) {
            // Any throwable during show, including one from price parsing, becomes a play error
            // carrying the formatted exception text.
            reportPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), ErrorFormatter.format(e, new StringBuilder("TT catch error when show "))));
        }

    }

    /**
     * Report the error when load ad error
     *
     * @param adError The error object
     */
    public void reportLoadError(WMAdapterError adError) {
        if (adapter != null) {
            adapter.callLoadFail(adError);
        }
    }

    @Override
    public void load(String placementID, Map<String, Object> serverExtraMap) {
        try {

            // The listener is created before the request is sent. Its callbacks write
            // ttFullScreenVideoAd and bidResult, which show and the interaction callbacks later
            // read.
            FullScreenVideoLoadListener fullScreenVideoAdListener = new FullScreenVideoLoadListener() {

                @Override
                public void onError(int code, String message) {
                    WMLogUtil.i("-----Gro-message: " + message);
                    // SDK load errors are passed up with the raw message and a reason that
                    // GroAdapterProxy derives from that message.
                    reportLoadError(new WMAdapterError(code, GroAdapterProxy.getReason(message), message));
                }

                @Override
                public void onFullScreenVideoAdLoad(FullScreenVideoAd ad) {
                    // The ad is stored before any listener or bidding step, because the
                    // interaction callbacks and buildBidResult read this field.
                    ttFullScreenVideoAd = ad;
                    //广告加载成功，设置监听
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new AdBase() {

                        @Override
                        public void onAdShow() {
                            if (adapter != null) {
                                // Each interaction callback first refreshes the Gro eCPM from the
                                // current show eCPM, so the upper adapter holds it before the
                                // event is forwarded.
                                if(ttFullScreenVideoAd != null  &&  ttFullScreenVideoAd.getMediationManager()!=null){
                                    adapter.setGroEcpm(GroAdapterUtil.toGroEcpm(ttFullScreenVideoAd.getMediationManager().getShowEcpm()));
                                }
                                // The show is reported to the upper SDK before the bid result goes
                                // to GroReporter. bidResult is still null here when the load was
                                // not in bidding mode.
                                adapter.callVideoAdShow();
                                GroReporter.reportShow(adapter, bidResult);
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (adapter != null) {
                                if(ttFullScreenVideoAd != null  &&  ttFullScreenVideoAd.getMediationManager()!=null){
                                    adapter.setGroEcpm(GroAdapterUtil.toGroEcpm(ttFullScreenVideoAd.getMediationManager().getShowEcpm()));
                                }
                                adapter.callVideoAdClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (adapter != null) {
                                if(ttFullScreenVideoAd != null  &&  ttFullScreenVideoAd.getMediationManager()!=null){
                                    adapter.setGroEcpm(GroAdapterUtil.toGroEcpm(ttFullScreenVideoAd.getMediationManager().getShowEcpm()));
                                }
                                adapter.callVideoAdClosed();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (adapter != null) {
                                if(ttFullScreenVideoAd != null  &&  ttFullScreenVideoAd.getMediationManager()!=null){
                                    adapter.setGroEcpm(GroAdapterUtil.toGroEcpm(ttFullScreenVideoAd.getMediationManager().getShowEcpm()));
                                }
                                adapter.callVideoAdPlayComplete();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            if (adapter != null) {
                                if(ttFullScreenVideoAd != null  &&  ttFullScreenVideoAd.getMediationManager()!=null){
                                    adapter.setGroEcpm(GroAdapterUtil.toGroEcpm(ttFullScreenVideoAd.getMediationManager().getShowEcpm()));
                                }
                                adapter.callVideoAdSkipped();
                            }
                        }
                    });

                    if (ttFullScreenVideoAd != null) {
                        // In bidding mode the price is reported before load success. The bid
                        // result records the price, SDK and plugin versions and the ad's class. For
                        // example, a price of 12.5 is sent as the string "12.5".
                        if (adapter != null && adapter.getBiddingType() == 1) {
                            bidResult = GroAdapterUtil.buildBidResult(ttFullScreenVideoAd, adType, placementID, 0);
                            BidPrice bidPrice = new BidPrice(String.valueOf(bidResult.price));
                            adapter.setGroC2sPriceInfo(bidResult.price, bidResult.groVersion, bidResult.pluginVersion, bidResult.priceSource, bidResult.adRootObjectClasspath, bidResult.groPkgName);
                            adapter.callLoadBiddingSuccess(bidPrice);
                        }
                    }
                    // Fill type 1 signals success as soon as the ad object arrives. Fill type 0
                    // waits for onFullScreenVideoCached below. Any other value signals neither.
                    if (adapter != null && adapter.getFillType() == 1) {
                        adapter.callLoadSuccess();
                    }
                }

                // The no-argument cached callback does nothing; only the variant that carries the
                // ad reports success.
                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(FullScreenVideoAd fullScreenVideoAd) {
                    WMLogUtil.i("---Gro---onFullScreenVideoCached ");
                    // For fill type 0, the upper SDK hears of success only once the video is
                    // cached.
                    if (adapter != null && adapter.getFillType() == 0) {
                        adapter.callLoadSuccess();
                    }
                }
            };

            AdNativeLoader ttAdNative = GroAdapterProxy.getTTAdNative();

            // This local AdType hides the int field from here on. The slot is requested with
            // AdType.UNKNOWN.
            AdType adType = AdType.UNKNOWN;
            float expressSize;
            Object templateType = serverExtraMap.get("templateType");
            // Template mode means any non-empty templateType other than "0". For example, "1"
            // gives an express size of 0, while a missing value, "" or "0" gives 500 for both
            // express width and height.
            if (templateType != null && !templateType.equals("") && !templateType.equals("0")) {
                //模板
                expressSize = 0;
            } else {
                expressSize = 500;
            }

            MediationAdSlotBuilder mediationAdSlotBuilder = new MediationAdSlotBuilder();
            // The builder's extras map is checked for null. When present, it gets a flag asking
            // for network load error detail.
            HashMap extras = mediationAdSlotBuilder.extras;
            if (extras != null) {
                extras.put("show_adn_load_error_detail", Boolean.TRUE);
            }
            MediationAdSlot mediationAdSlot = mediationAdSlotBuilder.build();

            AdSlotConfig adSlotConfig = new AdSlotConfig();

            // Every request setting is fixed except codeId and the express size, which depend on
            // the inputs.
            adSlotConfig.codeId = placementID;
            adSlotConfig.adCount = 1;
            adSlotConfig.supportDeepLink = true;
            adSlotConfig.renderControl = false;
            adSlotConfig.imageAcceptedWidth = 640;
            adSlotConfig.imageAcceptedHeight = 320;
            adSlotConfig.expressViewAcceptedWidth = expressSize;
            adSlotConfig.expressViewAcceptedHeight = expressSize;
            adSlotConfig.mediaExtra = null;
            adSlotConfig.userId = "";
            adSlotConfig.orientation = 2;
            adSlotConfig.bidNotify = true;
            adSlotConfig.extraParam = null;
            adSlotConfig.downloadType = 0;
            adSlotConfig.ext = null;
            adSlotConfig.bidAdm = null;
            adSlotConfig.userData = null;
            adSlotConfig.nativeAdType = 0;
            adSlotConfig.customData = null;
            adSlotConfig.adId = null;
            adSlotConfig.adType = adType;
            adSlotConfig.creativeId = null;
            adSlotConfig.durationSlotType = 0;
            // The mediation slot built above is attached so the extras flag travels with the
            // request.
            adSlotConfig.mediationAdSlot = mediationAdSlot;

            // Results arrive only through the listener above, not as a return value.
            ttAdNative.loadFullScreenVideoAd(adSlotConfig, fullScreenVideoAdListener);
        } catch (Throwable e) {
            // Any throwable while building or sending the request, such as one from a null
            // serverExtraMap, is reported as a load failure instead of propagating.
            reportLoadError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), ErrorFormatter.format(e, new StringBuilder("TT catch error load "))));
        }
    }
}
