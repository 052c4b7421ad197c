/*
 * Starts and restarts the third-party ad networks, and loads and shows splash, interstitial and
 * reward ads through the WindMill wrapper classes. initAllSdks reads per-network app ids from the
 * "Ads_Init_hj" shared preferences and starts each network whose id is non-empty; each show path
 * calls it before showing. initNewChannels and initOldChannels switch WindMill and the "ks" and
 * "gdt" networks between the new and old key sets of an HJAdDto. loadRewardVideo reuses the reward
 * that AdsPreloader prepared when the placement ids match, and otherwise builds a fresh one;
 * showRewardVideo then shows it under the same transaction id.
 */
package com.velmetra.libs.ads;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.velmetra.libs.ad.AdInitConfig;
import com.velmetra.libs.ad.AdInitializer;
import com.velmetra.libs.ad.DeviceUtils;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad.InitParams;
import com.velmetra.libs.adrequest.DebugLogger;
import com.velmetra.libs.frequency.AdFrequencyChecker;
import com.velmetra.libs.shape.OaidProvider;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.utils.SdkHelper;
import com.velmetra.openads.HJAdsSdk;
import com.velmetra.openads.HJReward;
import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.domain.HJThirdPlat;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.reward.WMRewardAd;
import com.quatatix.vivatb.reward.WMRewardAdRequest;
import com.quatatix.vivatb.splash.WMSplashAd;
import com.qq.e.comm.managers.GDTAdSdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods; being abstract, it is never instantiated directly.
 */
public abstract class AdsManager {
    /**
     * Each network is handled on its own: first a pending KsAdSDK config builder on HJAdsSdk, then
     * the ids stored under InitForGdt, InitForKuaishou, InitForPangle and InitForGromore. A null
     * context makes every stored id empty, so only the builder branch can still run. Each show
     * path calls this, so every stored id is initialized again on each call.
     */
    public static void initAllSdks(Context context) {
        if (HJAdsSdk.ksSdkConfigBuilder != null) {
            // The builder's text is logged before init, so the config that was actually used can
            // be traced.
            StringBuilder sb = DeviceUtils.newStringBuilder("___");
            SdkHelper.appendProcessId(sb, "___HJManager_Init=");
            Log.d("HJ######TAG", sb.append(HJAdsSdk.ksSdkConfigBuilder.toString()).toString());
            KsAdSDK.init(context, HJAdsSdk.ksSdkConfigBuilder.build());
            KsAdSDK.start();
        }
        // Mode 0 is Context.MODE_PRIVATE. A missing key returns the empty default, which
        // TextUtils.isEmpty treats as not configured.
        String gdId = context == null ? "" : context.getSharedPreferences("Ads_Init_hj", 0).getString("InitForGdt", "");
        if (!TextUtils.isEmpty(gdId)) {
            // initWithoutStart registers the id, then start launches the SDK and reports the
            // result to GdtInitStateListener, which only logs it.
            GDTAdSdk.initWithoutStart(context, gdId);
            GDTAdSdk.start(new GdtInitStateListener());
        }
        String ksId = context == null ? "" : context.getSharedPreferences("Ads_Init_hj", 0).getString("InitForKuaishou", "");
        if (!TextUtils.isEmpty(ksId)) {
            // This is the same SDK as the builder branch, but configured only from the stored id;
            // when both are present, KsAdSDK.init runs twice.
            KsAdSDK.init(context, new SdkConfig.Builder().appId(ksId).showNotification(true).setStartCallback(new OaidProvider(10)).build());
            KsAdSDK.start();
        }
        String pangleId = context == null ? "" : context.getSharedPreferences("Ads_Init_hj", 0).getString("InitForPangle", "");
        if (!TextUtils.isEmpty(pangleId)) {
            // Elapsed realtime is read before the config is built and stored in the extras map
            // under "csj_b_st_ts", so the receiver gets the init start time in milliseconds since
            // boot.
            long startTime = SystemClock.elapsedRealtime();
            AdInitConfig config = new AdInitConfig();
            config.timeout = 0;
            config.allowCache = false;
            config.extras = null;
            config.appId = pangleId;
            config.useSandbox = false;
            config.allowCache = false;
            if (config.extras == null) {
                config.extras = new HashMap<>();
            }
            config.extras.put("csj_b_st_ts", startTime);
            // Fields are copied one by one from AdInitConfig to InitParams. appName, channel,
            // extra and flag are not set above, so they keep whatever AdInitConfig gives them.
            InitParams params = new InitParams();
            params.appId = config.appId;
            params.appName = config.appName;
            params.channel = config.channel;
            params.hookFlags = config.timeout;
            params.customLog = config.extra;
            params.shareRequestParam = config.allowCache;
            params.shareAdEntity = config.flag;
            // appContext is fixed at 2 here and in the Gromore branch.
            params.appContext = 2;
            params.enableDebugLog = config.useSandbox;
            params.serverConfig = config.extras;
            AdInitializer.init(context, params);
            AdInitializer.registerCallback(new OaidProvider(11));
        }

        // Same steps as the Pangle branch with two differences: useSandbox is true, so
        // enableDebugLog becomes true, and the callback is OaidProvider(8) instead of 11.
        String gromoreId = context == null ? "" : context.getSharedPreferences("Ads_Init_hj", 0).getString("InitForGromore", "");
        if (!TextUtils.isEmpty(gromoreId)) {
            long startTime = SystemClock.elapsedRealtime();
            AdInitConfig config = new AdInitConfig();
            config.timeout = 0;
            config.allowCache = false;
            config.extras = null;
            config.appId = gromoreId;
            config.useSandbox = true;
            config.allowCache = false;
            if (config.extras == null) {
                config.extras = new HashMap<>();
            }
            config.extras.put("csj_b_st_ts", startTime);
            InitParams params = new InitParams();
            params.appId = config.appId;
            params.appName = config.appName;
            params.channel = config.channel;
            params.hookFlags = config.timeout;
            params.customLog = config.extra;
            params.shareRequestParam = config.allowCache;
            params.shareAdEntity = config.flag;
            params.appContext = 2;
            params.enableDebugLog = config.useSandbox;
            params.serverConfig = config.extras;
            AdInitializer.init(context, params);
            AdInitializer.registerCallback(new OaidProvider(8));
        }
    }


    /**
     * Restarts WindMill with the new app id, then reloads each "ks" or "gdt" platform entry with
     * its new key; other plat codes are skipped. initOldChannels does the same with the old ids.
     */
    public static void initNewChannels(Activity activity, HJAdDto config) {
        reloadWindMillAppId(activity.getApplicationContext(), config.getNewAppId());
        for (HJThirdPlat plat : config.getThirdPlatInfo()) {
            if ("ks".equals(plat.getPlatCode())) {
                reloadKsChannel(activity.getApplicationContext(), plat.getNewKey());
            } else if ("gdt".equals(plat.getPlatCode())) {
                reloadGdtChannel(activity.getApplicationContext(), plat.getNewKey());
            }
        }
    }
    public static void initOldChannels(Activity activity, HJAdDto config) {
        reloadWindMillAppId(activity.getApplicationContext(), config.getOldAppId());
        for (HJThirdPlat plat : config.getThirdPlatInfo()) {
            if ("ks".equals(plat.getPlatCode())) {
                reloadKsChannel(activity.getApplicationContext(), plat.getOldKey());
            } else if ("gdt".equals(plat.getPlatCode())) {
                reloadGdtChannel(activity.getApplicationContext(), plat.getOldKey());
            }
        }
    }
    /**
     * Unlike reloadKsChannel, this reinitializes even when the id has not changed. Any exception
     * is logged with its message and swallowed.
     */
    public static void reloadGdtChannel(Context context, String appId) {
        try {
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GdtStartLogListener());
        } catch (Exception e) {
            DeviceUtils2.logDebug(DeviceUtils.newStringBuilder("##############reLoadChannelGdt appId error:  ").append(e.getMessage()).toString());
        }
    }
    public static void reloadKsChannel(Context context, String appId) {
        try {
            // Skips the restart when the id already equals KsAdSDK.getAppId(); TextUtils.equals
            // also treats two nulls as equal.
            if (!TextUtils.equals(appId, KsAdSDK.getAppId())) {
                KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).showNotification(true).setStartCallback(new OaidProvider(9)).build());
                KsAdSDK.start();
            }
        } catch (Exception e) {
            DeviceUtils2.logDebug(DeviceUtils.newStringBuilder("##############reLoadChannelKs appId error:  ").append(e.getMessage()).toString());
        }
    }

    /**
     * Restarts the shared WindMill instance with appId, then turns on multi-process support. If
     * the reflection throws (no such field, or access denied), startWithAppId is not reached and
     * the error is only logged.
     */
    public static void reloadWindMillAppId(Context context, String appId) {
        try {
            WindMillAd adsPlatform = WindMillAd.sharedAds();
            // Reset the SDK's private "c" flag so that it can be started again with another app id
            Field field = adsPlatform.getClass().getDeclaredField("c");
            field.setAccessible(true);
            field.set(adsPlatform, false);
            adsPlatform.startWithAppId(context, appId);
            adsPlatform.setSupportMultiProcess(true);
        } catch (Exception e) {
            DeviceUtils2.logDebug(DeviceUtils.newStringBuilder("##############reLoad appId error:  ").append(e.getMessage()).toString());
        }
    }

    /** Before a reward load: the networks with a stored id are started, as before a show. */
    public static void prepareLoad(Activity activity) {
        initAllSdks(activity);
    }

    /** Before a banner or interstitial load; same job as prepareLoad. */
    public static void bindActivity(Activity activity) {
        prepareLoad(activity);
    }

    public static void showSplash(Activity activity, WMSplashAd splashAd, ViewGroup container) {
        // Networks are started before loading because loadAdAndShow both loads the ad and displays
        // it in the container.
        Log.d("HJ######TAG", DeviceUtils.newStringBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Splash_loadAndShowSplash").toString());
        initAllSdks(activity);
        splashAd.loadAdAndShow(container);
    }

    public static void showInterstitial(WMInterstitialAd ad, Activity activity, HashMap options, HJOnAdsSdkInterstitialListener listener) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        DebugLogger.log(sb, "___HJManager_Interstitial_showInterstitial", "HJ######TAG");
        // A true result from AdFrequencyChecker.check skips the ad. This format passes 2 and 30;
        // the reward path passes 3 and 15.
        if (!AdFrequencyChecker.check(activity, 2, 30)) {
            initAllSdks(activity);
            ad.show(activity, options);
        } else {
            // When the ad is skipped, the listener still gets start and then close, so callers
            // waiting for the close callback carry on as if an ad had played.
            listener.onInterstitialAdPlayStart();
            listener.onInterstitialAdClosed();
        }
    }

    public static void showRewardVideo(Activity activity, HJReward reward, HashMap options) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        DebugLogger.log(sb, "___HJManager_Reward_showRewardVideo", "HJ######TAG");
        // Unlike the interstitial path, a skipped reward call returns without firing any callback.
        if (!AdFrequencyChecker.check(activity, 3, 15)) {
            initAllSdks(activity);
            // A map is created when none is given so the transaction id can always be attached; a
            // caller's own map is modified in place.
            if (options == null) {
                options = new HashMap();
            }
            // The uuid was set by loadRewardVideo or preloadReward, so the id sent at show time
            // matches the one chosen at load.
            String transId = reward.getUuid();
            options.put(HJConstants.BUSTRANSID_KEY, transId);
            DeviceUtils2.logDebug("######## btd: " + transId);
            reward.getRewardVideoAd().getRequest().setOptions(options);
            reward.getRewardVideoAd().show(activity, options);
        }
    }

    /**
     * Returns a reward wrapper to show, or null if building one threw. Example: if
     * preloader.rewardId is "A" and the request's placement is "A", the preloaded reward is taken
     * and its slot cleared; if that ad is not ready yet, a new WMRewardAd is built instead and the
     * preloaded one is dropped.
     */
    public static HJReward loadRewardVideo(Activity activity, HJRewardAdRequest request, Map options) {
        HJReward loadRewardResult = null;
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        DebugLogger.log(sb, "___HJManager_Reward_initHJAdsSdkReward", "HJ######TAG");
        try {
            AdsPreloader preloader = AdsPreloader.getInstance();
            // The casts assume the mode-0 singleton, where rewardId holds a placement string and
            // rewardState holds an HJReward.
            HJReward preloadedReward = TextUtils.equals(request.getPlacementId(), (String) preloader.rewardId) ? (HJReward) preloader.rewardState : null;
            if (preloadedReward != null) {
                // Clearing the slot passes ownership to the caller, so the same preloaded reward
                // is not returned twice.
                preloader.rewardState = null;
                loadRewardResult = preloadedReward;
            }
            // Falls back to a fresh request when nothing matched, the wrapper has no ad, or the ad
            // has not finished loading.
            if (loadRewardResult == null || loadRewardResult.getRewardVideoAd() == null || !loadRewardResult.getRewardVideoAd().isReady()) {
                DeviceUtils2.logDebug("########## reward setup ###########");
                String transId = AdTraceUtil.generateTraceId();
                HashMap<String, Object> customOptions = new HashMap<>();
                if (options != null && !options.isEmpty()) {
                    customOptions.putAll(options);
                }
                customOptions.put(HJConstants.BUSTRANSID_KEY, transId);
                // Caller options are copied before the trace id is added, so any BUSTRANSID_KEY
                // they contain is replaced. As in AdsPreloader, the placement id goes through
                // SdkHelper.decodeId before it reaches the SDK.
                WMRewardAdRequest wmRequest = new WMRewardAdRequest(SdkHelper.decodeId(request.getPlacementId()), request.getUserId(), customOptions);
                WMRewardAd wmRewardAd = new WMRewardAd(activity, wmRequest);
                loadRewardResult = new HJReward();
                loadRewardResult.setUuid(transId);
                loadRewardResult.setRewardVideoAd(wmRewardAd);
            }
        } catch (Exception e) {
            DeviceUtils2.logError(DeviceUtils.newStringBuilder("激励视频初始化异常：").append(e.getMessage()).toString());
            loadRewardResult = null;
        }
        return loadRewardResult;
    }
}
