/*
 * Wraps a mediation SDK's reward-video ad in the host framework's custom reward adapter, turning
 * SDK callbacks into the adapter's load, show, click, reward, skip and close callbacks. loadAd
 * builds a request and a listener; when the ad arrives the listener stores it in rewardVideoAd,
 * attaches interaction and download listeners, and reports a bid price and/or load success
 * depending on the bidding and fill types. showAd must follow a successful load: it records
 * options, sets showing and starts playback. Close is reported either from the SDK's onAdClose or,
 * with auto close enabled, when every proxy activity recorded by onCreate has passed through
 * onDestroy; the shared showing flag makes sure only one of these paths reports a given close.
 * notifyBiddingResult later passes the auction outcome back to the loaded ad.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.activity.GenerateProxyAppCompatActivity;
import com.velmetra.libs.ad.AdDownloadListener;
import com.velmetra.libs.ad.AdNativeLoader;
import com.velmetra.libs.ad.AdRequestConfig;
import com.velmetra.libs.ad.AdType;
import com.velmetra.libs.ad.RewardInteractionListener;
import com.velmetra.libs.ad.RewardVideoAd;
import com.velmetra.libs.ad.RewardVideoAdListener;
import com.velmetra.libs.ecpm.AdEcpmInfo;
import com.velmetra.libs.ecpm.EcpmProvider;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GroRewardAdAdapter extends WMCustomRewardAdapter {

    /**
     * Loaded ad, set in onRewardVideoAdLoad and cleared by destroyAd; showAd, isReady,
     * getNetworkOption and notifyBiddingResult all do nothing useful while it is null.
     */
    private RewardVideoAd rewardVideoAd;

    // GroMore 竞价信息
    private AdData adData;
    /**
     * True from showAd until a close is reported; both close paths check and reset it, so
     * whichever runs first reports the close and the other does nothing.
     */
    private boolean showing = false;
    // 是否自动调用closed回调方法
    private boolean autoCloseCallback = false;
    // 加载请求类型
    private int requestType = 0;

    /**
     * Proxy activities opened during the current show when auto close is enabled; weak references
     * keep the adapter from holding destroyed activities alive, and the list is emptied at the
     * start of each show.
     */
    private ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<>();

    @Override
    public void loadAd(Context context, Map<String, Object> extra, Map<String, Object> serverExtra) {
        // Any exception thrown while building or sending the request is turned into a load failure
        // by the catch at the end, so callers get a callback instead of a crash.
        try {
            // Resets the flag so a close left over from an earlier show cannot be reported for
            // this load.
            showing = false;
            // 请求类型
            requestType = GroAdUtil.parseRequestType(serverExtra);

            // A missing placementId gives null here and is passed on unchanged as the request's
            // slot id.
            final String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + "---loadAd " + placementId + "serverExtra: " + serverExtra);

            RewardVideoAdListener rewardVideoAdListener = new RewardVideoAdListener() {

                // Callback with no arguments is ignored; the cached callback that receives the ad,
                // below, is the one that reports success.
                @Override
                public void onRewardVideoCached() {

                }

                @Override
                public void onError(int i, String s) {
                    SigmobLog.i("---Gro--onError " + i + ":" + s);
                    // The SDK message is mapped to a reason while the raw code and message are
                    // also kept in the error.
                    callLoadFail(new WMAdapterError(i, GroAdapterProxy.getReason(s), s));
                }


                @Override
                public void onRewardVideoCached(RewardVideoAd ad) {
                    SigmobLog.i("---onRewardVideoCached");
                    // With fill type 0 success waits until the video is cached; with fill type 1
                    // it is reported as soon as the ad object is loaded, further down.
                    if (getFillType() == 0) {
                        callLoadSuccess();
                    }
                }

                @Override
                public void onRewardVideoAdLoad(RewardVideoAd ad) {
                    SigmobLog.i("---onRewardVideoAdLoad ");
                    // The ad must be stored before the listeners below run, because each of them
                    // reads rewardVideoAd.
                    rewardVideoAd = ad;
                    rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                                // The eCPM is refreshed from the shown-ad information before each
                                // forwarded callback, so the value recorded for the show matches
                                // the network that actually served it.
                                setGroEcpm(GroAdUtil.parseEcpm(rewardVideoAd.getMediationManager().getShowEcpm()));
                            }
                            callVideoAdShow();
                            // show event track
                            GroShowTracker.track(GroRewardAdAdapter.this, adData);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                                setGroEcpm(GroAdUtil.parseEcpm(rewardVideoAd.getMediationManager().getShowEcpm()));
                            }
                            callVideoAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            // With auto close enabled onDestroy may already have reported the
                            // close and cleared showing; this check stops a second closed
                            // callback.
                            if (showing) {
                                showing = false;
                                callVideoAdClosed();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                                setGroEcpm(GroAdUtil.parseEcpm(rewardVideoAd.getMediationManager().getShowEcpm()));
                            }
                            callVideoAdPlayComplete();
                        }

                        @Override
                        public void onVideoError() {
                            // Play errors from the SDK carry no code of their own, so the
                            // adapter's generic play error code is used.
                            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "tt onVideoError"));
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            SigmobLog.i("---onRewardArrived:" + isRewardValid);
                            if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                                setGroEcpm(GroAdUtil.parseEcpm(rewardVideoAd.getMediationManager().getShowEcpm()));
                            }

                            // When extra info is present the reward is forwarded together with a
                            // data map; otherwise only the validity flag is sent.
                            if (extraInfo != null) {
                                boolean rewardVerify = false;
                                if(extraInfo.containsKey("reward_extra_key_is_server_verify")){
                                    rewardVerify = extraInfo.getBoolean("reward_extra_key_is_server_verify");
                                }
                                // If both verify keys are present, the second one read here wins
                                // over the first.
                                if(extraInfo.containsKey("isGroMoreServerSideVerify")){
                                    rewardVerify = extraInfo.getBoolean("isGroMoreServerSideVerify");
                                }
                                // Bundle.getInt returns 0 and getString returns null for absent
                                // keys, so the map always holds errorCode and errorMsg even when
                                // the SDK did not send them.
                                int errorCode = extraInfo.getInt("reward_extra_key_error_code");
                                String errorMsg = extraInfo.getString("reward_extra_key_error_msg");
                                Map<String, Object> map = new HashMap<>();
                                // transId is added only when present, so receivers must treat it
                                // as optional.
                                if (extraInfo.containsKey("transId")) {
                                    String transId = extraInfo.getString("transId");
                                    map.put("transId", transId);
                                    WMLogUtil.i("---------GroRew: " + transId + " " + extraInfo);
                                }
                                map.put("rewardVerify", rewardVerify);
                                map.put("errorCode", errorCode);
                                map.put("errorMsg", errorMsg);
                                callVideoAdRewardWithData(isRewardValid, map);
                            } else {
                                callVideoAdReward(isRewardValid);
                            }
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            // Logged only; the reward itself is delivered through onRewardArrived.
                            ErrorLogger.appendAndLog(new StringBuilder("---onRewardVerify:").append(rewardVerify).append(":").append(errorCode).append(":"), errorMsg);
                        }

                        @Override
                        public void onSkippedVideo() {
                            if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                                setGroEcpm(GroAdUtil.parseEcpm(rewardVideoAd.getMediationManager().getShowEcpm()));
                            }
                            callVideoAdSkipped();
                        }
                    });

                    // Download progress is received but nothing is forwarded for it.
                    rewardVideoAd.setDownloadListener(new AdDownloadListener() {

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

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

                        @Override
                        public void onIdle() {

                        }
                    });

                    // Bidding type 1 means the adapter takes part in a client-side auction, so the
                    // price must be published before load success.
                    if (getBiddingType() == 1) { // 竞价

                        // Builds the bid data from the loaded ad; it is also kept in adData for
                        // the show tracker.
                        adData = GroAdUtil.buildAdData(rewardVideoAd, requestType, placementId, 0);

                        // GroMore C2S
                        final BidPrice bidPrice = new BidPrice(String.valueOf(adData.price));
                        // Price details are stored on the adapter before callLoadBiddingSuccess so
                        // they are in place when the framework reacts to the bid.
                        setGroC2sPriceInfo(
                                adData.price,
                                adData.groVersion,
                                adData.pluginVersion,
                                adData.priceSource,
                                adData.adRootObjectClasspath,
                                adData.groPkgName
                        );
                        callLoadBiddingSuccess(bidPrice);
                    }

                    // With fill type 1 load success follows right after any bid report in this
                    // same callback.
                    if (getFillType() == 1) {
                        callLoadSuccess();
                    }
                }

            };

            // 获取广告实例
            AdNativeLoader ttAdNative = GroAdapterProxy.getTTAdNative();

            AdType adType = AdType.UNKNOWN;

            MediationAdSlotBuilder mediationAdSlotBuilder = null;
            MediationAdSlot mediationAdSlot = null;

            String userId = getUserId();

            // Caller extras are serialized once and attached to the mediation slot under two keys;
            // if serializing or building fails, the error is only printed and the request goes out
            // without a mediation slot.
            if (extra != null) {
                try {
                    String json = JSONSerializer.Serialize(extra);
                    SigmobLog.i(getClass().getSimpleName() + " json " + json);
                    mediationAdSlotBuilder = new MediationAdSlotBuilder();

                    if (mediationAdSlotBuilder.extras != null) {
                        mediationAdSlotBuilder.extras.put("pangle", json);
                    }
                    if (mediationAdSlotBuilder.extras != null) {
                        mediationAdSlotBuilder.extras.put("gromoreExtra", json);
                    }

                    mediationAdSlot = mediationAdSlotBuilder.build();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            Object oTemplateType = serverExtra.get("templateType");

            // 未指定模板类型时图片尺寸为 500，否则为 0
            float adWidth = 0;
            float adHeight = 0;
            // Only a missing template type, an empty string or the string "0" selects the 500 x
            // 500 image size.
            if (oTemplateType == null || oTemplateType.equals("") || oTemplateType.equals("0")) {
                adWidth = 500;
                adHeight = 500;
            }

            // Video size, count and orientation are fixed for every request; only slot id, image
            // size, user id and mediation slot depend on input.
            int videoWidth = 640;
            int videoHeight = 320;

            AdRequestConfig requestConfig = new AdRequestConfig();
            requestConfig.count = 1;
            requestConfig.slotId = placementId;
            requestConfig.width = videoWidth;
            requestConfig.height = videoHeight;
            requestConfig.imageWidth = adWidth;
            requestConfig.imageHeight = adHeight;
            requestConfig.supportDeepLink = true;
            requestConfig.useSurfaceView = false;
            requestConfig.userId = userId;
            requestConfig.orientation = 2;
            requestConfig.showDownloadBar = true;
            requestConfig.reserved = null;
            requestConfig.extData = null;
            requestConfig.timeout = 0;
            requestConfig.floorPrice = null;
            requestConfig.bidResponse = null;
            requestConfig.adSource = null;
            requestConfig.adScene = null;
            requestConfig.retryCount = 0;
            requestConfig.rewardName = null;
            requestConfig.adType = adType;
            requestConfig.dataSource = null;
            requestConfig.ruleId = 0;
            requestConfig.mediationSlot = mediationAdSlot;
            // Results come back asynchronously through rewardVideoAdListener, not from this call.
            ttAdNative.loadRewardVideoAd(requestConfig, rewardVideoAdListener);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> options) {
        try {
            // The flag changes only when the option is present: "1" turns it on, any other value
            // turns it off, and a missing key keeps the previous setting.
            if (options.containsKey("auto_close_callback")) {
                autoCloseCallback = options.get("auto_close_callback").equals("1");
            }
            if (rewardVideoAd != null) {
                // In bidding mode a string eCpm option is applied as the ad's price before
                // showing; a value that cannot be parsed throws and ends up as a play error.
                if (getBiddingType() == 1) { // 竞价
                    Object oEcpm = options.get("eCpm");
                    if (oEcpm != null) {
                        rewardVideoAd.setPrice(Double.parseDouble((String) oEcpm));
                    }
                }
                // Cleared before showing so onCreate only records proxy activities opened by this
                // show, and set showing before showRewardVideoAd because onCreate checks it.
                activityRefs.clear();
                showing = true;
                rewardVideoAd.showRewardVideoAd(activity);
            } else {
                // Reached when showAd is called before a successful load or after destroyAd.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void destroyAd() {
        // The mediation manager is destroyed before the reference is dropped, and afterwards
        // isReady returns false and showAd reports a play error.
        if (rewardVideoAd != null) {
            if (rewardVideoAd.getMediationManager() != null) {
                rewardVideoAd.getMediationManager().destroy();
            }
            rewardVideoAd = null;
        }
    }


    @Override
    public boolean isReady() {
        // Ready only when an ad is loaded and its mediation manager says it can be shown.
        return rewardVideoAd != null && rewardVideoAd.getMediationManager() != null && rewardVideoAd.getMediationManager().isReady();
    }


    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (rewardVideoAd != null) {
            // Returns null when no ad is loaded.
            return GroAdapterProxy.getRequestId(rewardVideoAd.getMediaExtraInfo());
        }
        return null;
    }

    @Override
    public Map<String, Object> getNetworkOption() {
        // Always returns a map, which stays empty until an ad with shown-ad eCPM information
        // exists.
        Map<String, Object> networkOption = new HashMap<>();
        if (rewardVideoAd != null) {
            EcpmProvider manager = rewardVideoAd.getMediationManager();
            if (manager != null) {
                AdEcpmInfo showEcpm = manager.getShowEcpm();
                if (showEcpm != null) {
                    networkOption.put("adnName", showEcpm.getSdkName());
                    networkOption.put("adnNetworkRitId", showEcpm.getSlotId());
                    networkOption.put("adnEcpm", showEcpm.getEcpm());
                }
            }
        }
        return networkOption;
    }

    @Override
    public void onCreate(Activity activity) {
        // Records proxy activities only while an auto-close show is in progress, so activities
        // opened outside a show are not counted.
        if (autoCloseCallback && showing) {
            if (activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity) {
                SigmobLog.e(getClass().getSimpleName() + " onCreate " + activity.getClass().getName() + " id " + activity.hashCode());
                activityRefs.add(new WeakReference<>(activity));
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        try {
            // onDestroy does not check showing before removing; the close below fires only when
            // showing is still true and the last recorded activity is gone. Example: two proxy
            // activities recorded, the first destroyed leaves one and nothing is sent, the second
            // leaves none and the close is reported once.
            if (autoCloseCallback) {
                if (activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity) {
                    SigmobLog.e(getClass().getSimpleName() + " onDestroy " + activity.getClass().getName() + " id " + activity.hashCode());
                    Iterator<WeakReference<Activity>> weakReferences = activityRefs.iterator();
                    while (weakReferences.hasNext()) {
                        WeakReference<Activity> weakReference = weakReferences.next();
                        // Only the first matching entry is removed; references whose activity has
                        // already been garbage collected stay in the list.
                        if (activity.equals(weakReference.get())) {
                            SigmobLog.e(getClass().getSimpleName() + " remove " + activity.getClass().getName() + " id " + activity.hashCode());
                            weakReferences.remove();
                            break;
                        }
                    }

                    // Clearing showing here makes the SDK's later onAdClose a no-op for this show.
                    if (showing && activityRefs.isEmpty()) {
                        showing = false;
                        callVideoAdClosed();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String nurl, Map<String, Object> extra) {
        // Logged whether or not an ad is loaded; nothing else happens when rewardVideoAd is null.
        ErrorLogger.appendAndLog(new StringBuilder().append(getClass().getSimpleName()).append(" notifyBiddingResult ").append(isWin).append(":"), nurl);
        try {
            if (rewardVideoAd != null) {

                // Channel-specific bid info is preferred; the generic win info is used only when
                // the channel call returns null.
                Map<String, String> winInfo = WMBidUtil.getBidInfoToOut(isWin, extra);

                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + extra + ":" + winInfo);

                Map<String, String> bidInfoWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, extra, winInfo);

                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + bidInfoWithChannel);

                if (bidInfoWithChannel != null) {
                    // The incoming extra is replaced, so the win and loss calls below read keys
                    // from the converted map.
                    extra = GroAdapterProxy.castBiddingInfo(isWin, bidInfoWithChannel);
                } else {
                    extra = GroAdapterProxy.castBiddingInfo(isWin, winInfo);
                }

                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + extra);

                if (isWin) {
                    // String.valueOf on a missing key gives "null"; parseDouble then throws and
                    // the catch below swallows it.
                    rewardVideoAd.win(Double.parseDouble(String.valueOf(extra.get("auctionBidToWin"))));
                } else {
                    // String.valueOf turns a missing lossReason or winBidder into the text "null"
                    // rather than null.
                    rewardVideoAd.loss(Double.parseDouble(String.valueOf(extra.get("auctionPrice"))), String.valueOf(extra.get("lossReason")), String.valueOf(extra.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
