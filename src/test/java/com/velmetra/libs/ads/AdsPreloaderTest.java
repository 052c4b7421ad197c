/*
 * Drives AdsPreloader through HJAdsSdk.startAdPreviously and through its handler. The reward,
 * interstitial and full-screen ads are preloaded for Base64 ids, and facades built for the same
 * ids take the preloaded ads and clear the preloader's fields. Failed loads are retried a fixed
 * number of times, and null or empty ids are not preloaded. The preloader is a singleton with its
 * own timer, so reset runs both before and after each test. waitFor and idle keep the main looper
 * running so that work posted from the timer thread completes.
 */
package com.velmetra.libs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.velmetra.openads.HJAdsSdk;
import com.velmetra.openads.HJAdsSdkInterstitial;
import com.velmetra.openads.HJAdsSdkReward;
import com.velmetra.openads.HJReward;
import com.velmetra.openads.domain.HJPrevDto;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.velmetra.openads.req.HJRewardAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdsPreloaderTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Running reset before the test also clears a preloader or SDK left behind by another test
        // class.
        reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void reset() {
        if (AdsPreloader.instance != null) {
            ((Timer) AdsPreloader.instance.timer).cancel();
            AdsPreloader.instance = null;
        }
        HJAdsSdk.destroy();
    }

    @Test
    public void startAdPreviouslyPreloadsAndTheFacadesTakeTheAdsOver() throws Exception {
        start();
        HJPrevDto dto = dto("reward-6101", "inter-2101", "full-2102");
        HJAdsSdk.sharedAds().startAdPreviously(activity, dto);
        AdsPreloader p = AdsPreloader.getInstance();
        // All three preloads must exist and report isReady before any facade is built; rewardState
        // holds an HJReward and the other two fields hold WMInterstitialAd instances.
        waitFor(() -> p.rewardState != null && ((HJReward) p.rewardState).getRewardVideoAd().isReady()
                && p.interstitialAd != null && ((WMInterstitialAd) p.interstitialAd).isReady()
                && p.fullScreenAd != null && ((WMInterstitialAd) p.fullScreenAd).isReady());
        Object interstitial = p.interstitialAd;
        Object fullScreen = p.fullScreenAd;

        // A facade for an id other than the preloaded one leaves the preload in place.
        new HJAdsSdkReward(activity, new HJRewardAdRequest(enc("reward-other"), "user-1", null), null);
        assertNotNull(p.rewardState);
        HJAdsSdkReward reward = new HJAdsSdkReward(activity, new HJRewardAdRequest(dto.getRewardId(), "user-1", null), null);
        // The facade is ready at once, before any idling, because it took the preloaded ad; the
        // preloader's field is cleared, so the ad is handed out only once.
        assertTrue(reward.isReady());
        assertNull(p.rewardState);
        assertSame(interstitial, new HJAdsSdkInterstitial(activity, new HJInterstitialAdRequest(dto.getInterstitialId(), "user-1", null), null).interstitialAd);
        assertSame(fullScreen, new HJAdsSdkInterstitial(activity, new HJInterstitialAdRequest(dto.getFullScreenId(), "user-1", null), null).interstitialAd);
        assertNull(p.interstitialAd);
        assertNull(p.fullScreenAd);
    }

    @Test
    public void aFailedPreloadIsRetriedWithinItsBudget() {
        AdsPreloader p = AdsPreloader.getInstance();
        // activity and rewardId are set directly instead of through startAdPreviously, so only the
        // handler message starts the load.
        p.activity = activity;
        p.rewardId = enc("reward-6101");
        // SDK not started: every load fails, ATTEMPTS loads in all.
        ShadowLog.clear();
        ((Handler) p.handler).sendEmptyMessage(1000);
        idle();
        // The suffixes count down the retries left after each failure, and no load follows the one
        // that leaves 0.
        assertEquals(Arrays.asList("retries=2", "retries=1", "retries=0"), failures());
        // After the budget is spent, the unready HJReward stays in rewardState.
        assertFalse(((HJReward) p.rewardState).getRewardVideoAd().isReady());

        // The first load fails, the SDK starts before its answer: the retry loads.
        ShadowLog.clear();
        ((Handler) p.handler).sendEmptyMessage(1000);
        // Running a single task starts just the first load, and the rest of the queue waits for
        // idle below.
        shadowOf(Looper.getMainLooper()).runOneTask();
        start();
        idle();
        // Only one failure is logged, with two retries left, and the retry that follows succeeds.
        assertEquals(Arrays.asList("retries=2"), failures());
        assertTrue(((HJReward) p.rewardState).getRewardVideoAd().isReady());
    }

    @Test
    public void missingIdsAreSkipped() throws Exception {
        start();
        AdsPreloader p = AdsPreloader.getInstance();
        // With no usable id, startAdPreviously does not even store the activity on the preloader.
        HJAdsSdk.sharedAds().startAdPreviously(activity, dto(null, null, ""));
        assertNull(p.activity);
        HJAdsSdk.sharedAds().startAdPreviously(activity, dto(null, "inter-2101", null));
        // Only the interstitial id is given, so only interstitialAd is filled and the other two
        // fields stay null.
        waitFor(() -> p.interstitialAd != null && ((WMInterstitialAd) p.interstitialAd).isReady());
        assertNull(p.rewardState);
        assertNull(p.fullScreenAd);
    }

    /**
     * Collects, in log order, the text after the last space of each line that contains the kind=0
     * marker, for example "retries=2".
     */
    private static List<String> failures() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HJ######TAG")) {
            if (item.msg.contains("预加载失败 kind=0")) {
                out.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
            }
        }
        return out;
    }

    private void start() {
        HJAdsSdk.sharedAds().startWithAppId(activity.getApplication(), enc("app-1001"));
    }

    private static HJPrevDto dto(String reward, String interstitial, String fullScreen) {
        HJPrevDto dto = new HJPrevDto();
        dto.setUserId("user-1");
        dto.setRewardId(reward == null ? null : enc(reward));
        dto.setInterstitialId(interstitial == null ? null : enc(interstitial));
        dto.setFullScreenId(fullScreen == null ? null : enc(fullScreen));
        return dto;
    }

    /** The preload timer posts from its own thread: idle the main looper until the condition holds (5 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String enc(String id) {
        // Encodes as Base64 without line breaks, keeping an empty id empty instead of encoding it.
        return id.isEmpty() ? "" : Base64.encodeToString(id.getBytes(), Base64.NO_WRAP);
    }
}
