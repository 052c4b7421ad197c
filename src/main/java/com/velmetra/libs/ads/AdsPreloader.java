/*
 * Keeps one process-wide preloader that loads reward, interstitial and full-screen ads ahead of
 * use. startPreload stores the placement ids, user id, options and activity, then schedules a
 * PreloadTask on a Timer; each run posts message 1000 to a PreloadHandler on the main looper. Each
 * preload method builds a new WindMill ad, attaches a PreloadCallback with attempts minus one and
 * a kind (0 reward, 1 interstitial, 2 full screen), starts the load and keeps the ad in a field.
 * preloadReward also keeps an HJReward, which AdsManager.loadRewardVideo takes over. Fields are
 * typed Object and cast at each use, because mode 1 fills the same fields with shape objects that
 * snapshot reads back.
 */
package com.velmetra.libs.ads;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.velmetra.libs.ad.DeviceUtils;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.adrequest.PreloadHandler;
import com.velmetra.libs.shape.AbsoluteCornerSize;
import com.velmetra.libs.shape.AdSlotHolder;
import com.velmetra.libs.shape.CornerSize;
import com.velmetra.libs.shape.OaidProvider;
import com.velmetra.libs.shape.PreloadSnapshot;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.utils.SdkHelper;
import com.velmetra.openads.HJReward;
import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.domain.HJPrevDto;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;
import com.quatatix.vivatb.reward.WMRewardAd;
import com.quatatix.vivatb.reward.WMRewardAdRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public final class AdsPreloader {
    /**
     * Created by getInstance with mode 0, so its fields hold the preload state rather than shape
     * objects.
     */
    public static AdsPreloader instance;
    public Object handler;
    public Object activity;
    public Object fullScreenAd;
    public Object fullScreenId;
    public Object interstitialAd;
    public Object interstitialId;
    public Object rewardAd;
    public Object rewardId;
    /**
     * HJReward prepared by preloadReward; set back to null when AdsManager.loadRewardVideo takes
     * it.
     */
    public Object rewardState;
    /**
     * Options map shared by every reward preload; each preload writes a new trace id into it,
     * replacing the previous one.
     */
    public Object rewardOptions;
    public Object timer;
    public Object userId;

    // Mode 1 fills every slot with default shape parts; any other mode sets up the preload timer and handler
    public AdsPreloader(int mode) {
        switch (mode) {
            case 1:
                activity = new AdSlotHolder();
                rewardId = new AdSlotHolder();
                interstitialId = new AdSlotHolder();
                fullScreenId = new AdSlotHolder();
                userId = new AbsoluteCornerSize(0.0F);
                rewardAd = new AbsoluteCornerSize(0.0F);
                rewardState = new AbsoluteCornerSize(0.0F);
                interstitialAd = new AbsoluteCornerSize(0.0F);
                fullScreenAd = new OaidProvider(0);
                rewardOptions = new OaidProvider(0);
                timer = new OaidProvider(0);
                handler = new OaidProvider(0);
                return;
            default:
                // Timer runs its tasks on its own background thread, so PreloadTask hands the work
                // to the main thread through this handler.
                timer = new Timer();
                handler = new PreloadHandler(this, Looper.getMainLooper());
                return;
        }
    }

    public static AdsPreloader getInstance() {
        if (instance == null) {
            // The second null check stops two threads that both saw null from each creating an
            // instance.
            synchronized (AdsPreloader.class) {
                if (instance == null) {
                    instance = new AdsPreloader(0);
                }
            }
        }
        return instance;
    }

    /**
     * userId and rewardOptions are stored even when all three placement ids are empty and nothing
     * is scheduled. Every call that passes the check adds another repeating task to the same
     * timer.
     */
    public void startPreload(Activity activity, HJPrevDto config) {
        this.userId = config.getUserId();
        this.rewardOptions = config.getRewardOptions();
        String rewardId = config.getRewardId();
        String interstitialId = config.getInterstitialId();
        String fullScreenId = config.getFullScreenId();
        if (TextUtils.isEmpty(interstitialId) && TextUtils.isEmpty(rewardId) && TextUtils.isEmpty(fullScreenId)) {
        } else {
            this.rewardId = rewardId;
            this.interstitialId = interstitialId;
            this.fullScreenId = fullScreenId;
            this.activity = activity;

            // The first run comes after 1 ms, then one every 3,600,000 ms (60 × 60 × 1000, one
            // hour).
            PreloadTask task = new PreloadTask(this);
            ((Timer) this.timer).schedule(task, 1, 60 * 60 * 1000);
        }
    }

    /**
     * Expects a mode-1 instance, whose fields hold the shape types cast here; on the mode-0
     * singleton these fields hold strings, ads and a Timer instead.
     */
    public PreloadSnapshot snapshot() {
        PreloadSnapshot statusSnapshot = new PreloadSnapshot(0);
        statusSnapshot.firstSlot = (DeviceUtils2) this.activity;
        statusSnapshot.secondSlot = (DeviceUtils2) this.rewardId;
        statusSnapshot.thirdSlot = (DeviceUtils2) this.interstitialId;
        statusSnapshot.fourthSlot = (DeviceUtils2) this.fullScreenId;
        statusSnapshot.firstCornerSize = (CornerSize) this.userId;
        statusSnapshot.secondCornerSize = (CornerSize) this.rewardAd;
        statusSnapshot.thirdCornerSize = (CornerSize) this.rewardState;
        statusSnapshot.fourthCornerSize = (CornerSize) this.interstitialAd;
        statusSnapshot.firstProvider = (OaidProvider) this.fullScreenAd;
        statusSnapshot.secondProvider = (OaidProvider) this.rewardOptions;
        statusSnapshot.thirdProvider = (OaidProvider) this.timer;
        statusSnapshot.fourthProvider = (OaidProvider) this.handler;
        return statusSnapshot;
    }

    /**
     * The callback gets attempts - 1 and kind 0. Interstitial uses kind 1 and full screen uses kind 2.
     */
    public static void preloadReward(AdsPreloader preloader, int attempts) {
        // remaining goes to PreloadCallback; for example, attempts 3 gives 2.
        int remaining = attempts - 1;
        DeviceUtils2.logDebug(DeviceUtils.newStringBuilder("##########预加载 reward userId:").append((String) preloader.userId).toString());

        // Created when startPreload received no reward options, so the trace id has somewhere to
        // go.
        if (preloader.rewardOptions == null) {
            preloader.rewardOptions = new HashMap<>();
        }

        String uuid = AdTraceUtil.generateTraceId();
        ((Map) preloader.rewardOptions).put(HJConstants.BUSTRANSID_KEY, uuid);

        final WMRewardAd mWMRewardAd = new WMRewardAd((Activity) preloader.activity, new WMRewardAdRequest(
                SdkHelper.decodeId((String) preloader.rewardId),
                (String) preloader.userId,
                (Map) preloader.rewardOptions
        ));

        HJReward reward = new HJReward();
        reward.setUuid(uuid);
        reward.setRewardVideoAd(mWMRewardAd);
        // Stored before loadAd so loadRewardVideo can take it while it is still loading; that
        // method checks isReady before using it.
        preloader.rewardState = reward;

        mWMRewardAd.setRewardedAdListener(new PreloadCallback(preloader, remaining, 0));

        mWMRewardAd.loadAd();
        preloader.rewardAd = mWMRewardAd;
    }

    public static void preloadInterstitial(AdsPreloader preloader, int attempts) {
        // Unlike the reward preload, interstitial requests send no options.
        final WMInterstitialAd mWMInterstitialAd = new WMInterstitialAd((Activity) preloader.activity, new WMInterstitialAdRequest(
                SdkHelper.decodeId((String) preloader.interstitialId),
                (String) preloader.userId,
                null
        ));
        mWMInterstitialAd.setInterstitialAdListener(new PreloadCallback(preloader, attempts - 1, 1));
        mWMInterstitialAd.loadAd();
        preloader.interstitialAd = mWMInterstitialAd;
    }

    /**
     * Same as preloadInterstitial, except that it uses the fullScreenId placement, kind 2 and the
     * fullScreenAd field.
     */
    public static void preloadFullScreen(AdsPreloader preloader, int attempts) {
        final WMInterstitialAd mWMInterstitialAd = new WMInterstitialAd((Activity) preloader.activity, new WMInterstitialAdRequest(
                SdkHelper.decodeId((String) preloader.fullScreenId),
                (String) preloader.userId,
                null
        ));
        mWMInterstitialAd.setInterstitialAdListener(new PreloadCallback(preloader, attempts - 1, 2));
        mWMInterstitialAd.loadAd();
        preloader.fullScreenAd = mWMInterstitialAd;
    }

    /**
     * Sets no fields, so every slot stays null until assigned.
     */
    public AdsPreloader() {}
}
