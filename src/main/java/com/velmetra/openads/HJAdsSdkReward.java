/*
 * Wraps a rewarded video ad for one placement, keeping a current ad that callers load and show
 * plus a spare ad that is built ahead of time and replaces it as soon as playback starts. The
 * constructor gets the current ad from AdsManager, attaches a forwarding listener and builds the
 * spare. Every callback is relayed to the HJOnAdsSdkRewardListener, except that load results reach
 * it only from ads attached as non-cache. On each play start the playing ad moves to notUsedList,
 * the spare becomes current and starts loading, and a new spare is built. Play start can also
 * advance a shared counter from the HJStorage strategy and load an interstitial that is shown when
 * the rewarded ad closes; callers construct, loadAd, wait for success or isReady, show, then
 * destroy.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad.LogBuilder;
import com.velmetra.libs.adrequest.DebugLogger;
import com.velmetra.libs.ads.AdsManager;
import com.velmetra.libs.frequency.AdFrequencyChecker;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.utils.SdkHelper;
import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.reward.WMRewardAd;
import com.quatatix.vivatb.reward.WMRewardAdListener;
import com.quatatix.vivatb.reward.WMRewardAdRequest;
import com.quatatix.vivatb.reward.WMRewardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激励视频广告
 */
public class HJAdsSdkReward {

    /**
     * The ad that loadAd, show, resetOption and isReady act on; it is swapped for hjRewardCache on
     * every play start and is null after destroy.
     */
    private HJReward curReward;
    /**
     * placementId is kept raw and goes through SdkHelper.decodeId before reaching the ad SDK or
     * the strategy lookup, but loadAd's already-ready branch reports it raw to the listener.
     */
    private String placementId, userId;
    /**
     * Receives every forwarded callback and is replaced by refreshRewardedAdListener; it must be
     * non-null before any ad callback arrives.
     */
    private HJOnAdsSdkRewardListener listener;
    /**
     * Used to build spares, for the frequency check, for channel switching and for showing;
     * show(Activity, HashMap) overwrites it.
     */
    private Activity mActivity;
    /**
     * Optional; when set, the interstitial is created with it and shown on it instead of
     * mActivity.
     */
    private Activity mPreActivity;
    /**
     * Copied into each spare's extra data before the trace id is added.
     */
    private Map<String, Object> options;
    /**
     * Ads that were current when playback started; kept alive until the close callback or
     * destroy releases them.
     */
    private List<HJReward> notUsedList = new ArrayList<>();
    /**
     * Spare ad with its own trace id; null after destroy, or if building it threw.
     */
    private HJReward hjRewardCache;
    /**
     * Interstitial loaded on a strategy trigger at play start and shown on rewarded close; reset
     * to null when it closes or fails.
     */
    public WMInterstitialAd interstitialAd;
    /**
     * Set when the strategy carries both app ids and third-party info, meaning channels were
     * switched to the new set and must be switched back once the interstitial load succeeds or
     * fails.
     */
    private boolean reloadFlag;

    /**
     * Passes no previous activity, so the interstitial falls back to the main activity.
     */
    public HJAdsSdkReward(Activity activity, HJRewardAdRequest req, HJOnAdsSdkRewardListener listener) {
        this(activity, null, req, listener);
    }

    public HJAdsSdkReward(Activity activity, Activity preActivity, HJRewardAdRequest req, HJOnAdsSdkRewardListener listener) {
        DebugLogger.logDebug(LogBuilder.of("___"), "___HJAdsSdkReward", "HJ######TAG");
        // Any exception here is logged and swallowed, leaving a partly built object; checkInit
        // then turns loadAd, show and resetOption into no-ops when no current ad exists.
        try {
            this.mPreActivity = preActivity;
            this.mActivity = activity;
            placementId = req.getPlacementId();
            options = req.getOptions();
            userId = req.getUserId();
            curReward = AdsManager.loadRewardVideo(activity, req, options);
            // The listener field is set before the ad listener is attached, because the forwarding
            // callbacks read the field.
            this.listener = listener;
            setRewardedAdListener(curReward.getRewardVideoAd(), true);
            // The spare is built last because it reads placementId, userId, options and mActivity
            // set above.
            initRewardCache();
        } catch (Exception e) {
            DeviceUtils2.error(LogBuilder.of("激励视频初始化异常：").append(e.getMessage()).toString());
        }
    }

    private boolean checkInit() {
        // False when construction failed or destroy has run.
        if (curReward == null || curReward.getRewardVideoAd() == null) {
            DeviceUtils2.warn("未初始化激励视频广告对象");
            return false;
        }
        return true;
    }

    /**
     * 清除不使用过期无效的激励视频对象
     */
    private void clearNotUsedList() {
        DebugLogger.logDebug(LogBuilder.of("___"), "___HJAdsSdkReward_clearNotUsedList", "HJ######TAG");
        try {
            // Each retired ad is destroyed and its fields cleared before the list is emptied; an
            // exception partway through skips the clear, leaving every entry in the list.
            if (!notUsedList.isEmpty()) {
                for (HJReward reward : notUsedList) {
                    if (reward.getRewardVideoAd() != null) {
                        reward.getRewardVideoAd().destroy();
                    }
                    reward.setRewardVideoAd(null);
                    reward.setUuid(null);
                }
                notUsedList.clear();
            }
        } catch (Exception e) {
            DeviceUtils2.error(LogBuilder.of("######激励视频clearNotUsed异常：").append(e.getMessage()).toString());
        }
    }

    private void initRewardCache() {
        AdTraceUtil.trace(LogBuilder.of("___"), "___HJAdsSdkReward_initRewardCache");
        // Does nothing while a spare exists, so calling it on each play start only builds one when
        // needed; refreshRewardCache nulls the field first to force a new one.
        if (hjRewardCache == null) {
            HashMap<String, Object> adInfoData = new HashMap<>();
            // A fresh trace id is stored both in the request data under BUSTRANSID_KEY and as the
            // wrapper's uuid, so the two can be matched.
            String traceId = AdTraceUtil.generateId();
            if (options != null && !options.isEmpty()) {
                // Options are copied first so the trace id overrides any option with the same key.
                adInfoData.putAll(options);
            }
            adInfoData.put(HJConstants.BUSTRANSID_KEY, traceId);
            WMRewardAdRequest request = new WMRewardAdRequest(SdkHelper.decodeId(placementId), userId, adInfoData);
            WMRewardAd rewardAd = new WMRewardAd(mActivity, request);
            HJReward reward = new HJReward();
            reward.setUuid(traceId);
            reward.setRewardVideoAd(rewardAd);
            hjRewardCache = reward;
            // Attached with isNotCache false, so this ad's load results stay silent until loadAd
            // (only when the ad is not ready) or refreshRewardedAdListener re-attaches it as
            // non-cache.
            setRewardedAdListener(hjRewardCache.getRewardVideoAd(), false);
        }
    }

    private void refreshRewardCache() {
        AdTraceUtil.trace(LogBuilder.of("___"), "___HJAdsSdkReward_refreshRewardCache");
        // The reference is dropped, not destroyed; it is only called after the spare has moved to
        // curReward, so that ad lives on as the current one.
        hjRewardCache = null;
        initRewardCache();
    }

    /**
     * isNotCache decides whether load success and load error reach the listener; play, click,
     * close and reward callbacks are forwarded either way.
     */
    private void setRewardedAdListener(final WMRewardAd rewardVideoAd, final boolean isNotCache) {
        Log.d("HJ######TAG", LogBuilder.of("___").append(Process.myPid()).append("___HJAdsSdkReward_setRewardedAdListener").toString());
        rewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            /**
             * 广告加载成功时调用
             */
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.d("HJ######TAG", LogBuilder.of("___").append(Process.myPid()).append("___HJManager_Reward_onVideoAdLoadSuccess=").append(placementId).toString());
                if (isNotCache) {
                    listener.onVideoAdLoadSuccess(placementId);
                }
                // Load failure messages are printed to standard output for diagnosis only.
                String loadFailMessages = rewardVideoAd.getLoadFailMessages();
                System.out.println("HJ######TAG===" + loadFailMessages);
            }

            /**
             * 广告加载失败时调用
             */
            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                StringBuilder builder = LogBuilder.of("___");
                SdkHelper.appendMessage(builder, "___HJManager_Reward_onVideoAdLoadError=");
                Log.d("HJ######TAG", builder.append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(placementId).toString());
                if (isNotCache) {
                    // SDK load errors are wrapped with code "9902" and the SDK message; the SDK's
                    // own error code only goes to the log.
                    listener.onVideoAdLoadError(HJAdError.parseErr("9902", error.getMessage()), placementId);
                }
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                StringBuilder builder = LogBuilder.of("___");
                SdkHelper.appendMessage(builder, "___HJManager_Reward_onVideoAdPlayStart=");
                Log.d("HJ######TAG", builder.append(adInfo.toString()).toString());
                // The listener hears play start before the strategy check and the ad swap below.
                listener.onVideoAdPlayStart();
                HJAdDto hjAdDto = HJStorage.getInstance().getStrategy(SdkHelper.decodeId(placementId));
                if (hjAdDto != null) {
                    StringBuilder dtoBuilder = LogBuilder.of("___");
                    SdkHelper.appendMessage(dtoBuilder, "___reward_HJAdDto=");
                    Log.d("HJ######TAG", dtoBuilder.append(hjAdDto.toString()).toString());
                    String nextAdvertId = hjAdDto.getNextAdvertId();
                    String nextAdvertType = hjAdDto.getNextAdvertType();
                    // The counter advances only when the strategy names a next ad and a type and
                    // has a positive threshold.
                    if (nextAdvertId != null && !nextAdvertId.isEmpty()
                            && hjAdDto.getCountPoints() > 0
                            && nextAdvertType != null && !nextAdvertType.isEmpty()) {
                        // countPointsShow lives in the HJStorage singleton, so plays from every
                        // instance add to one count. Example: countPoints 3 triggers on the 3rd,
                        // 6th and 9th play, resetting to 0 each time.
                        HJStorage.getInstance().countPointsShow++;
                        if (HJStorage.getInstance().countPointsShow >= hjAdDto.getCountPoints()) {
                            HJStorage.getInstance().countPointsShow = 0;
                            // Only type "3" continues, and only when
                            // AdFrequencyChecker.check(mActivity, 2, 60) returns false; the
                            // counter is already reset, so a blocked trigger waits a full cycle.
                            if ("3".equals(nextAdvertType) && !AdFrequencyChecker.check(mActivity, 2, 60)) {
                                try {
                                    Log.d("HJ######TAG", "___" + Process.myPid() + "___reward_HJAdDto_type3");
                                    // The flag is a field, so the interstitial callbacks read
                                    // whatever value it holds when they run.
                                    reloadFlag = !TextUtils.isEmpty(hjAdDto.getOldAppId()) && !TextUtils.isEmpty(hjAdDto.getNewAppId()) && hjAdDto.getThirdPlatInfo() != null && !hjAdDto.getThirdPlatInfo().isEmpty();
                                    if (reloadFlag) {
                                        AdsManager.initNewChannels(mActivity, hjAdDto);
                                    }
                                    Log.d("HJ######TAG", "___" + Process.myPid() + "___reward_HJAdDto: " + (mPreActivity == null));
                                    if (hjAdDto.getNewAdCode() != null) {
                                        Log.d("HJ######TAG", "___" + Process.myPid() + "___reward_HJAdDto_getNewAdCode=" + hjAdDto.getNewAdCode());
                                    }
                                    if (hjAdDto.getNextAdvertId() != null) {
                                        Log.d("HJ######TAG", "___" + Process.myPid() + "___reward_HJAdDto_getNextAdvertId=" + hjAdDto.getNextAdvertId());
                                    }
                                    // The interstitial is built once and reused until it is
                                    // destroyed (closed or failed); later triggers only call
                                    // loadAd again.
                                    if (interstitialAd == null) {
                                        // With switched channels the new ad code is the placement;
                                        // otherwise the next advert id is.
                                        WMInterstitialAdRequest request = new WMInterstitialAdRequest(reloadFlag ? hjAdDto.getNewAdCode() : hjAdDto.getNextAdvertId(), null, null);
                                        Log.d("HJ######TAG", "___" + Process.myPid() + "___reward_HJAdDto_request=" + request.getPlacementId());
                                        // Built on mPreActivity when present, the same activity
                                        // the close callback shows it on.
                                        interstitialAd = new WMInterstitialAd( mPreActivity == null ? mActivity : mPreActivity, request);
                                        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {

                                            @Override
                                            public void onInterstitialAdLoadSuccess(String placementId) {
                                                AdTraceUtil.trace(LogBuilder.of("___"), "___reward_HJAdDto_onInterstitialAdLoadSuccess");
                                                if (reloadFlag) {
                                                    // After a successful load channels return to the old
                                                    // set, while the loaded ad stays ready for the
                                                    // rewarded close to show it.
                                                    AdsManager.initOldChannels(mActivity, hjAdDto);
                                                }
                                                String loadFailMessages = interstitialAd.getLoadFailMessages();
                                                System.out.println("HJ######TAG===" + loadFailMessages);
                                            }

                                            @Override
                                            public void onInterstitialAdPlayStart(AdInfo adInfo) {

                                            }

                                            @Override
                                            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

                                            }

                                            @Override
                                            public void onInterstitialAdClicked(AdInfo adInfo) {

                                            }

                                            @Override
                                            public void onInterstitialAdClosed(AdInfo adInfo) {
                                                // Destroyed and dropped after closing so the next
                                                // trigger builds a new one.
                                                interstitialAd.destroy();
                                                interstitialAd = null;
                                            }

                                            @Override
                                            public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
                                                // A play error is handled like a close: the ad is
                                                // destroyed and the next trigger starts over.
                                                interstitialAd.destroy();
                                                interstitialAd = null;
                                            }

                                            @Override
                                            public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
                                                StringBuilder errorBuilder = LogBuilder.of("___");
                                                SdkHelper.appendMessage(errorBuilder, "___reward_HJAdDto_onInterstitialAdLoadError=");
                                                Log.d("HJ######TAG", errorBuilder.append(windMillError.getMessage()).toString());
                                                // A failed load also destroys the ad and, like the
                                                // success path, restores the old channels.
                                                interstitialAd.destroy();
                                                interstitialAd = null;
                                                if (reloadFlag) {
                                                    AdsManager.initOldChannels(mActivity, hjAdDto);
                                                }
                                            }
                                        });
                                    }
                                    // Runs on every trigger; an existing interstitial is reloaded
                                    // with its first listener and placement, even if the strategy
                                    // has changed since.
                                    interstitialAd.loadAd();
                                } catch (Exception e) {
                                    // Any exception restores the old channels if they were
                                    // switched and is then only logged.
                                    if (reloadFlag) {
                                        AdsManager.initOldChannels(mActivity, hjAdDto);
                                    }
                                    StringBuilder errorBuilder = LogBuilder.of("___");
                                    SdkHelper.appendMessage(errorBuilder, "___reward_HJAdDto=SDK recall error: ");
                                    Log.d("HJ######TAG", errorBuilder.append(e.getMessage()).toString());
                                }
                            }
                        }
                    }
                }
                // Order matters: ensure a spare, make it current, retire the playing ad, which
                // must stay alive until its close, build a new spare, then load the new current ad
                // for the next show. Example: A playing, B spare gives B current and loading, C
                // spare, notUsedList [A].
                try {
                    initRewardCache();
                    HJReward playingReward = curReward;
                    curReward = hjRewardCache;
                    notUsedList.add(playingReward);
                    refreshRewardCache();
                    curReward.getRewardVideoAd().loadAd();
                } catch (Exception error) {
                    // A failure in the swap is only logged, so curReward may still be the ad that
                    // is playing.
                    StringBuilder errorBuilder = LogBuilder.of("___");
                    SdkHelper.appendMessage(errorBuilder, "___HJManager_Reward_onVideoAdPlayStart=预加载异常：");
                    Log.d("HJ######TAG", errorBuilder.append(error.getMessage()).toString());
                }
            }

            /**
             * 激励视频播放完毕
             */
            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                StringBuilder builder = LogBuilder.of("___");
                SdkHelper.appendMessage(builder, "___HJManager_Reward_onVideoAdPlayEnd=");
                Log.d("HJ######TAG", builder.append(adInfo.toString()).toString());
                // Play end is forwarded as is; the reward decision comes separately through
                // onVideoRewarded.
                listener.onVideoAdPlayEnd();
            }

            /**
             * 广告播放错误时调用
             */
            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                StringBuilder builder = LogBuilder.of("___");
                SdkHelper.appendMessage(builder, "___HJManager_Reward_onVideoAdPlayError=");
                Log.d("HJ######TAG", builder.append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(placementId).toString());
                // Play errors use the same "9902" wrapping as load errors and are forwarded
                // whatever isNotCache is.
                listener.onVideoAdPlayError(HJAdError.parseErr("9902", error.getMessage()), placementId);
            }

            /**
             * 激励视频广告被点击时调用
             */
            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                StringBuilder builder = LogBuilder.of("___");
                SdkHelper.appendMessage(builder, "___HJManager_Reward_onVideoAdClicked=");
                Log.d("HJ######TAG", builder.append(adInfo.toString()).toString());
                listener.onVideoAdClicked();
            }

            /**
             * 激励视频广告被关闭时调用
             */
            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                StringBuilder builder = LogBuilder.of("___");
                SdkHelper.appendMessage(builder, "___HJManager_Reward_onVideoAdClosed=");
                Log.d("HJ######TAG", builder.append(adInfo.toString()).toString());
                // The interstitial is shown only once it has loaded, on mPreActivity when set,
                // otherwise mActivity, before the listener hears of the close.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    AdTraceUtil.trace(LogBuilder.of("___"), "___reward_HJAdDto_show");
                    interstitialAd.show(mPreActivity == null ? mActivity : mPreActivity, null);
                }
                listener.onVideoAdClosed();
                // Retired ads, including the one that just closed if its play start fired, are
                // destroyed only after the listener has been told.
                clearNotUsedList();
            }

            /**
             * 激励视频广告播放完成，达成奖励条件后调用
             */
            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                StringBuilder builder = LogBuilder.of("___");
                SdkHelper.appendMessage(builder, "___HJManager_Reward_onVideoRewarded=");
                Log.d("HJ######TAG", builder.append(adInfo.toString()).append(":").append(rewardInfo.toString()).toString());
                HJRewardVerify rewardVerify = new HJRewardVerify();
                // The SDK flag is the starting value that customData can override.
                rewardVerify.setReward(rewardInfo.isReward());
                String errorCode = null;
                String errorMsg = null;
                Map<String, Object> customData = rewardInfo.getCustomData();
                if (customData != null && !customData.isEmpty()) {
                    if (customData.containsKey("rewardVerify")) {
                        // A rewardVerify entry overrides the SDK flag.
                        rewardVerify.setReward((Boolean) customData.get("rewardVerify"));
                    }
                    Object errorC = customData.get("errorCode");
                    Object errorM = customData.get("errorMsg");
                    if (errorC != null) {
                        errorCode = String.valueOf(errorC);
                    }
                    if (errorM != null) {
                        errorMsg = String.valueOf(errorM);
                    }
                    // Error code 10111 forces the reward to false whatever rewardVerify said.
                    if ("10111".equals(errorCode)) {
                        rewardVerify.setReward(false);
                    }
                }
                // A refusal without its own code gets 10111 and a default message. Example:
                // isReward false with empty customData yields 10111; with errorCode 500 it keeps
                // 500 and its message; an accepted reward passes any code through.
                if (!rewardVerify.isReward() && (errorCode == null || "".equals(errorCode))) {
                    errorCode = "10111";
                    errorMsg = "奖励校验未通过";
                }
                rewardVerify.setErrorCode(errorCode);
                rewardVerify.setErrorMsg(errorMsg);
                // The SDK reward info's trans id goes to the listener together with the verdict.
                listener.onVideoRewarded(rewardInfo.getTrans_id(), rewardVerify);
            }
        });
    }

    public boolean isReady() {
        // True only when the current ad exists and reports ready; the spare is not considered.
        return curReward != null && curReward.getRewardVideoAd() != null && curReward.getRewardVideoAd().isReady();
    }

    public void refreshRewardedAdListener(HJRewardAdRequest req, HJOnAdsSdkRewardListener listener) {
        AdTraceUtil.trace(LogBuilder.of("___"), "___HJAdsSdkReward_refreshRewardedAdListener");
        // Re-attaching as non-cache lets the current ad's load results reach the new listener,
        // which matters after a swap because the promoted spare still carries a cache listener.
        this.listener = listener;
        if (curReward != null && curReward.getRewardVideoAd() != null) {
            setRewardedAdListener(curReward.getRewardVideoAd(), true);
        }
    }

    public void loadAd() {
        DebugLogger.logDebug(LogBuilder.of("___"), "___HJAdsSdkReward_loadAd", "HJ######TAG");
        try {
            if (checkInit()) {
                // When the ad is already ready, success is reported at once with the raw
                // placementId and nothing is loaded.
                if (!curReward.getRewardVideoAd().isReady()) {
                    DeviceUtils2.info("############### rewardAd load ###############");
                    // Re-attached as non-cache so the load results of a promoted spare reach the
                    // listener.
                    setRewardedAdListener(curReward.getRewardVideoAd(), true);
                    //广告资源加载
                    Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Reward_loadRewardVideo");
                    AdsManager.prepareLoad(mActivity);
                    curReward.getRewardVideoAd().loadAd();
                } else {
                    listener.onVideoAdLoadSuccess(placementId);
                }
            }
        } catch (Exception e) {
            DeviceUtils2.error(LogBuilder.of("######激励视频loadAd异常：").append(e.getMessage()).toString());
        }
    }

    public void resetOption() {
        AdTraceUtil.trace(LogBuilder.of("___"), "___HJAdsSdkReward_resetOption");
        if (checkInit()) {
            // Only the current ad's request options are emptied; spares built later still copy the
            // options field.
            curReward.getRewardVideoAd().getRequest().setOptions(new HashMap<>());
        }
    }

    public void show(HashMap map) {
        DebugLogger.logDebug(LogBuilder.of("___"), "___HJAdsSdkReward_show1", "HJ######TAG");
        try {
            if (checkInit()) {
                // Playback runs through AdsManager with the caller's map; its outcome arrives only
                // through the callbacks.
                AdsManager.showRewardVideo(mActivity, curReward, map);
            }
        } catch (Exception e) {
            DeviceUtils2.error(LogBuilder.of("######激励视频show异常：").append(e.getMessage()).toString());
        }
    }

    public void show(Activity activity, HashMap map) {
        DebugLogger.logDebug(LogBuilder.of("___"), "___HJAdsSdkReward_show2", "HJ######TAG");
        try {
            if (checkInit()) {
                // The given activity becomes mActivity, so later spares, frequency checks and
                // interstitial fallbacks use it.
                mActivity = activity;
                AdsManager.showRewardVideo(activity, curReward, map);
            }
        } catch (Exception e) {
            DeviceUtils2.error(LogBuilder.of("######激励视频show异常：").append(e.getMessage()).toString());
        }
    }

    /**
     * Releases the current ad, the spare in hjRewardCache and any ads in notUsedList; the recall
     * interstitial is left to its close and error callbacks, which destroy it.
     */
    public void destroy() {
        DebugLogger.logDebug(LogBuilder.of("___"), "___HJAdsSdkReward_destroy", "HJ######TAG");
        try {
            if (curReward != null) {
                if (curReward.getRewardVideoAd() != null) {
                    curReward.getRewardVideoAd().destroy();
                }
                curReward.setRewardVideoAd(null);
                curReward.setUuid(null);
                curReward = null;
            }
            // The spare ad is destroyed but, unlike the current wrapper, its fields are left set
            // before the reference is dropped.
            if (hjRewardCache != null && hjRewardCache.getRewardVideoAd() != null) {
                hjRewardCache.getRewardVideoAd().destroy();
            }
            hjRewardCache = null;
            // Retired ads are released last, and the listener is not notified of any of this.
            clearNotUsedList();
        } catch (Exception e) {
            DeviceUtils2.error(LogBuilder.of("######激励视频destroy异常：").append(e.getMessage()).toString());
        }
    }
}
