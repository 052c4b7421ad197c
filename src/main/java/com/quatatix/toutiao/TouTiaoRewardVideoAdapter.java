/*
 * Adapts a reward-video ad from the underlying SDK loader to the WMCustomRewardAdapter callback
 * set. loadAd builds an AdSlotRequest from the options and devInfo and requests a video. When the
 * video loads, the listener keeps it in rewardVideoAd, attaches interaction, play-again and
 * download listeners, and reports the bid price and load success according to the bidding and fill
 * types. showAd plays the stored ad and sets pendingClose. The close callback then fires once,
 * either from onAdClose or, when auto-close is on, from onDestroy after every tracked activity
 * whose class name starts with targetPackagePrefix is gone. notifyBiddingResult forwards win or
 * loss prices to the ad, and destroyAd releases it.
 */
package com.quatatix.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.velmetra.libs.ad.AdDownloadListener;
import com.velmetra.libs.ad.AdNativeLoader;
import com.velmetra.libs.ad.AdSlotRequest;
import com.velmetra.libs.ad.RewardInteractionListener;
import com.velmetra.libs.ad.RewardVideoAd;
import com.velmetra.libs.ad.RewardVideoAdListener;
import com.velmetra.libs.log.ErrorLogger;
import com.velmetra.libs.mediation.MediationAdSlot;
import com.velmetra.libs.mediation.MediationAdSlotBuilder;
import com.quatatix.vivacn.common.json.JSONSerializer;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One adapter holds at most one loaded ad, because each successful load overwrites rewardVideoAd.
 * pendingClose, autoClose and activityRefs are shared between showAd, the SDK listeners and the
 * activity lifecycle hooks.
 */
public class TouTiaoRewardVideoAdapter extends WMCustomRewardAdapter {
    /**
     * Set only in onRewardVideoAdLoad and cleared by destroyAd. While it is null, isReady is
     * false, getChannelObject and getMediaExtraOption return null, and showAd reports a play
     * error.
     */
    private RewardVideoAd               rewardVideoAd;
    /**
     * Holds weak references to activities created during a pending show whose class names match
     * targetPackagePrefix. Because the references are weak, the adapter does not keep destroyed
     * activities reachable. onDestroy removes entries and fires the close callback once the list
     * is empty.
     */
    private ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<>();
    /**
     * 广告展示后、尚未回调 close 时为 true
     */
    private boolean pendingClose;
    /**
     * Updated only when showAd receives the "auto_close_callback" key, and only the value "1"
     * turns it on. Without that key, the value from an earlier show stays in effect.
     */
    private boolean autoClose;

    private String tag = "TouTiaoRewardVideoAdapter";
    /**
     * Matched with startsWith against the activity's fully qualified class name in both onCreate
     * and onDestroy.
     */
    private String targetPackagePrefix = "com.bytedance";

    @Override
    public void destroyAd() {
        // The mediation manager is destroyed before the reference is dropped. The null check makes
        // a second call harmless.
        if (rewardVideoAd != null) {
            if (rewardVideoAd.getMediationManager() != null) {
                rewardVideoAd.getMediationManager().destroy();
            }
            rewardVideoAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Copies only "request_id" into a new map. Null is returned when there is no ad, no extra
        // info, or no request id.
        if (rewardVideoAd != null) {
            Map<String, Object> mediaExtraInfo = rewardVideoAd.getMediaExtraInfo();
            if (mediaExtraInfo != null) {
                Object requestId = mediaExtraInfo.get("request_id");
                if (requestId != null) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("request_id", requestId);
                    return data;
                }
            }
        }

        return null;
    }

    @Override
    public boolean isReady() {
        // Ready only while the wall clock is before the ad's expiration timestamp.
        return rewardVideoAd != null && System.currentTimeMillis() < rewardVideoAd.getExpirationTimestamp();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> devInfo, Map<String, Object> options) {
        try {
            // If options is null or placementId is not a String, the exception reaches the outer
            // Throwable handler and is reported as a load failure.
            String codeId = (String) options.get("placementId");
            // Cleared at each load so a stale pending state from an earlier show cannot trigger a
            // close callback for this ad.
            pendingClose = false;
            SigmobLog.i(tag + "---loadAd " + codeId);

            RewardVideoAdListener rewardVideoListener = new RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    ErrorLogger.logAppended(new StringBuilder().append(tag).append("----onError ").append(code).append(":"), message);

                    // Maps the SDK message to a reason through the proxy and reports the load
                    // failure with the SDK's own code.
                    callLoadFail(new WMAdapterError(code, TouTiaoAdapterProxy.getReason(message), message));

                }

                @Override
                public void onRewardVideoAdLoad(final RewardVideoAd ad) {
                    SigmobLog.i(tag + "----onRewardVideoAdLoad");

                    // Stored before the listeners are attached and before success is reported, so
                    // showAd, isReady and notifyBiddingResult can already see the ad.
                    rewardVideoAd = ad;
                    ad.setRewardAdInteractionListener(new RewardInteractionListener() {
                        @Override
                        public void onAdVideoBarClick() {
                            SigmobLog.i(tag + "---onAdVideoBarClick");

                            callVideoAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            SigmobLog.i(tag + "---onAdClose");
                            // Only the first close after a show gets through, since both this path
                            // and onDestroy clear the flag before calling callVideoAdClosed.
                            if (pendingClose) {
                                pendingClose = false;
                                callVideoAdClosed();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            SigmobLog.i(tag + "----onAdShow");

                            callVideoAdShow();
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            // Only logs. The main listener reports the reward from
                            // onRewardArrived.
                            SigmobLog.i(tag + "---onRewardVerify:" + rewardVerify + ":" + errorCode + ":" + errorMsg);
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            SigmobLog.i(tag + "---onRewardArrived:" + extraInfo);
                            try {
                                if (extraInfo != null) {
                                    boolean rewardVerify = false;
                                    if (extraInfo.containsKey("reward_extra_key_is_server_verify")) {
                                        rewardVerify = extraInfo.getBoolean("reward_extra_key_is_server_verify");
                                    }

                                    // When both keys are present, this second one wins. For
                                    // example, a first key of true and a second of false gives
                                    // false.
                                    if (extraInfo.containsKey("isGroMoreServerSideVerify")) {
                                        rewardVerify = extraInfo.getBoolean("isGroMoreServerSideVerify");
                                    }
                                    // Bundle returns 0 for a missing int and null for a missing
                                    // string, so absent error fields arrive as 0 and null.
                                    int errorCode = extraInfo.getInt("reward_extra_key_error_code");
                                    String errorMsg = extraInfo.getString("reward_extra_key_error_msg");
                                    Map<String, Object> map = new HashMap<>();
                                    // transId is added to the reward data only when the bundle
                                    // carries it.
                                    if (extraInfo.containsKey("transId")) {
                                        String transId = extraInfo.getString("transId");
                                        map.put("transId", transId);
                                        WMLogUtil.i("---------GroRew: " + transId + " " + extraInfo);
                                    }
                                    map.put("rewardVerify", rewardVerify);
                                    map.put("errorCode", errorCode);
                                    map.put("errorMsg", errorMsg);
                                    // The validity flag comes from the SDK argument, not from
                                    // rewardVerify, which only travels inside the data map.
                                    callVideoAdRewardWithData(isRewardValid, map);
                                } else {
                                    // With no extra bundle, only the validity flag is reported.
                                    callVideoAdReward(isRewardValid);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            SigmobLog.i(tag + "---onSkippedVideo");

                            callVideoAdSkipped();
                        }

                        @Override
                        public void onVideoComplete() {
                            SigmobLog.i(tag + "---onVideoComplete");

                            callVideoAdPlayComplete();
                        }

                        @Override
                        public void onVideoError() {
                            SigmobLog.i(tag + "----onVideoError");

                            // Video errors during playback become a play error with the adapter's
                            // play error code.
                            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "tt onVideoError"));
                        }
                    });

                    // 设置 再来一次 交互监听
                    RewardInteractionListener rewardPlayAgainListener = new RewardInteractionListener() {
                        @Override
                        public void onAdShow() {
                            SigmobLog.i(tag + "---playAgain onAdShow");
                            callVideoAdShow();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            SigmobLog.i(tag + "---playAgain onAdVideoBarClick");
                            callVideoAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            // Only logs. The close is reported once, through the main listener or
                            // onDestroy.
                            SigmobLog.i(tag + "----playAgain onAdClose");
                        }

                        @Override
                        public void onVideoComplete() {
                            SigmobLog.i(tag + "---playAgain onVideoComplete");
                            callVideoAdPlayComplete();
                        }

                        @Override
                        public void onVideoError() {
                            SigmobLog.i(tag + "----playAgain onVideoError");
                            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "tt onVideoError"));
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            // Unlike the main listener, the play-again listener reports its reward
                            // here and uses rewardVerify as the validity flag. Its onRewardArrived
                            // only logs.
                            SigmobLog.i(tag + " playAgain onRewardVerify:" + rewardVerify + ":" + errorCode + ":" + errorMsg);
                            Map<String, Object> map = new HashMap<>();
                            map.put("rewardVerify", rewardVerify);
                            map.put("errorCode", errorCode);
                            map.put("errorMsg", errorMsg);
                            callVideoAdRewardWithData(rewardVerify, map);
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            SigmobLog.i(tag + "---playAgain onRewardArrived:" + isRewardValid);
                        }

                        @Override
                        public void onSkippedVideo() {
                            SigmobLog.i(tag + "---playAgain onSkippedVideo");
                            callVideoAdSkipped();
                        }
                    };
                    try {
                        Class<?> rewardVideoAdClass = ad.getClass();
                        // The setter is looked up by name at runtime so the adapter still works
                        // with SDK builds that lack it. NoSuchMethodException is caught and
                        // logged, and loading continues.
                        java.lang.reflect.Method method = rewardVideoAdClass.getMethod("setRewardPlayAgainInteractionListener", RewardInteractionListener.class);
                        if (method != null) {
                            method.invoke(ad, rewardPlayAgainListener);
                            SigmobLog.i(tag + "----setRewardPlayAgainInteractionListener called via reflection");
                        }
                    } catch (Exception e) {
                        SigmobLog.e(tag + "----setRewardPlayAgainInteractionListener not supported in this SDK version");
                    }
                    // Every download callback is empty, so download progress is not forwarded to
                    // the adapter callbacks.
                    ad.setDownloadListener(new AdDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long bytesReceived, long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long bytesReceived, long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long bytesReceived, long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                    // With bidding type 1, the price is taken from the "price" entry of the media
                    // extra info and defaults to "0". For example, a Double 12.5 becomes "12.5".
                    // The bid is reported before load success.
                    if (getBiddingType() == 1) {
                        Map<String, Object> map = rewardVideoAd.getMediaExtraInfo();
                        String price = "0";
                        if (map != null) {
                            Object object = map.get("price");
                            if (object != null) {
                                price = String.valueOf(object);
                            }
                        }
                        callLoadBiddingSuccess(new BidPrice(price));
                    }
                    // Fill type 1 reports success as soon as the ad loads. Fill type 0 waits for
                    // the cached callback. Any other value reports success from neither.
                    if (getFillType() == 1) {
                        callLoadSuccess(ad);
                    }
                }

                @Override
                public void onRewardVideoCached() {
                }

                @Override
                public void onRewardVideoCached(RewardVideoAd ad) {
                    SigmobLog.i(tag + "----onRewardVideoCached");
                    if (getFillType() == 0) {
                        callLoadSuccess(ad);
                    }
                }
            };

            final AdNativeLoader adNative = TouTiaoAdapterProxy.getTTAdNative();
            final AdSlotRequest adSlot = new AdSlotRequest();
            adSlot.codeId = codeId;
            adSlot.supportDeepLink = true;
            adSlot.userId = this.getUserId();

            // devInfo is serialized once. The JSON goes into adSlot.extra and, when the SDK
            // supports it, into a mediation slot as well.
            if (devInfo != null) {
                try {
                    String json = JSONSerializer.Serialize(devInfo);
                    SigmobLog.i(getClass().getSimpleName() + " json " + json);
                    adSlot.extra = json;
                    try {
                        // Reflective chain: a new builder, then setExtraObject with a fixed key
                        // and the JSON, then build, then setMediationAdSlot on the request.
                        // Throwable is caught so an SDK without these methods still loads with
                        // only adSlot.extra set.
                        Class[] types = new Class[]{String.class, Object.class};
                        Class<?> builderClass = MediationAdSlotBuilder.class;
                        Object mediationAdSlot = builderClass.getMethod("build").invoke(
                                builderClass.getMethod("setExtraObject", types).invoke(
                                        builderClass.newInstance(),
                                        "pangle",
                                        json
                                )
                        );

                        types = new Class[]{MediationAdSlot.class};
                        Class<?> adSlotCls = AdSlotRequest.class;
                        Method method = adSlotCls.getMethod("setMediationAdSlot", types);
                        method.invoke(adSlot, mediationAdSlot);
                    } catch (Throwable e) {
                        WMLogUtil.e("not support setMediationAdSlot method");
                    }
                } catch (Exception e) {
                }
            }

            final Object templateType = options.get("templateType");
            // A null, empty or "0" templateType sets a 500 by 500 express size. Any other value
            // leaves the slot's defaults.
            if (templateType == null || templateType.equals("") || templateType.equals("0")) {
                adSlot.expressWidth = 500.0F;
                adSlot.expressHeight = 500.0F;
            }
            WMLogUtil.i(tag + "----load Server getBiddingType " + getBiddingType());
            // With bidding type 0, the header-bidding response string is attached to the slot when
            // it is not null.
            if (getBiddingType() == 0) {
                WMLogUtil.i(tag + "----load Server bidding " + getHbResponseStr());
                String biddingToken = getHbResponseStr();
                if (biddingToken != null) {
                    adSlot.biddingResponse = biddingToken;
                }
            }
            // The slot is built only after every field is set. Failures after this point arrive
            // through onError.
            adNative.loadRewardVideoAd(adSlot.build(), rewardVideoListener);
        } catch (Throwable e) {
            // Any Throwable before or during the load call, including casts or reflection, becomes
            // a load failure with the adapter load error code.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean win, String out, Map<String, Object> bids) {
        // The bidding util produces the bid info, and the channel-specific version is preferred
        // when it is not null. The proxy then converts it into named entries. A win passes
        // auctionBidToWin, and a loss passes auctionPrice, lossReason and winBidder. A missing
        // price becomes the string "null", so parseDouble throws and the exception is only
        // printed. Nothing is sent when no ad is loaded.
        ErrorLogger.logAppended(new StringBuilder().append(getClass().getSimpleName()).append(" notifyBiddingResult ").append(win).append(":"), out);
        try {
            if (rewardVideoAd != null) {
                Map<String, String> bidInfo = WMBidUtil.getBidInfoToOut(win, bids);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + win + ":" + bids + ":" + bidInfo);
                Map<String, String> channelBidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), win, bids, bidInfo);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + channelBidInfo);
                Map<String, Object> castInfo;
                if (channelBidInfo != null) {
                    castInfo = TouTiaoAdapterProxy.castBiddingInfo(win, channelBidInfo);
                } else {
                    castInfo = TouTiaoAdapterProxy.castBiddingInfo(win, bidInfo);
                }
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + castInfo);
                if (win) {
                    rewardVideoAd.win(Double.parseDouble(String.valueOf(castInfo.get("auctionBidToWin"))));
                } else {
                    rewardVideoAd.loss(Double.parseDouble(String.valueOf(castInfo.get("auctionPrice"))),
                            String.valueOf(castInfo.get("lossReason")), String.valueOf(castInfo.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity) {
        if (autoClose) {
            // Activities are tracked only while auto-close is on and a show is pending, so
            // activities that matched before showAd are not counted.
            if (pendingClose && activity.getClass().getName().startsWith(targetPackagePrefix)) {
                SigmobLog.e(getClass().getSimpleName() + " onCreate " + activity.getClass().getName() + " id " + activity.hashCode());
                activityRefs.add(new WeakReference<>(activity));
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        try {
            if (autoClose) {
                if (activity.getClass().getName().startsWith(targetPackagePrefix)) {
                    // Removes the first entry that still refers to this activity. A cleared
                    // reference yields null and does not match.
                    Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
                    while (iterator.hasNext()) {
                        Activity activity1 = iterator.next().get();
                        if (activity.equals(activity1)) {
                            SigmobLog.e(getClass().getSimpleName() + " remove " + activity.getClass().getName() + " id " + activity.hashCode());
                            iterator.remove();
                            break;
                        }
                    }

                    // The close fires when the last tracked activity is destroyed. For example,
                    // with two tracked activities it fires on the second destroy. If no activity
                    // was tracked, the list is already empty and the first matching destroy fires
                    // it.
                    if (pendingClose && activityRefs.isEmpty()) {
                        pendingClose = false;
                        callVideoAdClosed();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> params, Map<String, Object> options) {
        try {
            if (options.containsKey("auto_close_callback")) {
                // Only the String "1" enables auto-close, and any other value disables it.
                autoClose = options.get("auto_close_callback").equals("1");
            }

            if (rewardVideoAd != null) {


                // With bidding type 1, the eCpm option is parsed from a String into the ad's
                // price. A value of another type or an unparsable string lands in the catch as a
                // play error.
                if (getBiddingType() == 1) {
                    Object priceObject = options.get("eCpm");
                    if (priceObject != null) {
                        rewardVideoAd.setPrice(Double.parseDouble((String) priceObject));
                    }
                }
                // Set before the show call so the close callback is ready and activities created
                // for this show are tracked in a freshly cleared list.
                pendingClose = true;
                activityRefs.clear();
                rewardVideoAd.showRewardVideoAd(activity);
            } else {
                // Showing without a loaded ad reports a play error instead of throwing.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
            }
        } catch (Throwable e) {
            // Any Throwable during show is reported as a play error carrying the exception
            // message.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
