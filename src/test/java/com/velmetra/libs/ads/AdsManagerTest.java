/*
 * Checks two AdsManager paths through the public facades. Network ids stored with the setInitFor
 * methods are only started when the next ad is shown. A preloaded reward that is not ready is
 * dropped, not returned, when its replacement cannot be built. tearDown destroys the SDK and stops
 * the AdsPreloader timer, so neither a started SDK nor a pending preload reaches the next test.
 */
package com.velmetra.libs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;
import com.quatatix.vivatb.reward.WMRewardAd;
import com.quatatix.vivatb.reward.WMRewardAdRequest;
import com.velmetra.libs.ad.AdInitializer;
import com.velmetra.openads.HJAdsSdk;
import com.velmetra.openads.HJAdsSdkReward;
import com.velmetra.openads.HJReward;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    @After
    public void tearDown() {
        HJAdsSdk.destroy();
        // The timer field is a java.util.Timer; cancelling it stops any scheduled preload before
        // the singleton is dropped.
        if (AdsPreloader.instance != null) {
            ((Timer) AdsPreloader.instance.timer).cancel();
            AdsPreloader.instance = null;
        }
    }

    @Test
    public void storedNetworkIdsAreStartedAtTheNextShowAndTheOthersSkipped() {
        KsAdSDK.init(null, null);
        GDTAdSdk.initWithoutStart(null, null);
        // Clearing params makes the later assertions see only what this show started.
        AdInitializer.params = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = activity.getApplication();
        HJAdsSdk ads = HJAdsSdk.sharedAds();
        ads.setInitForGdt(app, "1110");
        ads.setInitForKuaishou(app, "ks-2220");
        ads.setInitForPangle(app, "pangle-3330");
        // Logs from the setup calls are cleared, so only the starts triggered by the show are
        // collected below.
        ShadowLog.clear();

        // The next show (of any ad, here one with no id) starts the networks first.
        new HJAdsSdkReward(activity, new HJRewardAdRequest("", "user-1", null), silent()).show(activity, new HashMap());
        shadowOf(Looper.getMainLooper()).idle();

        // checkLoad for the stored id returns 0 once the show has run.
        assertEquals(0, GDTAdSdk.checkLoad("1110"));
        assertEquals("ks-2220", KsAdSDK.getAppId());
        // GroMore (debug log on) was not started after Pangle.
        assertEquals("pangle-3330", AdInitializer.params.appId);
        assertFalse(AdInitializer.params.enableDebugLog);
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HJ######TAG")) {
            // The substring from the marker cuts off whatever prefix the log line carries before
            // it.
            if (item.msg.contains("HJManager_Init_")) {
                results.add(item.msg.substring(item.msg.indexOf("HJManager_Init_")));
            }
        }
        // Sorting removes any dependence on the order in which the networks finished starting; the
        // list must hold exactly one entry per network and nothing else.
        results.sort(null);
        assertEquals(Arrays.asList("HJManager_Init_Gdt_onStartSuccess", "HJManager_Init_Kuaishou_onSuccess",
                "HJManager_Init_Pangle_success"), results);
    }

    @Test
    public void anUnreadyPreloadIsNotReturnedWhenItsReplacementCannotBeBuilt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HJReward unready = new HJReward();
        // The WMRewardAd is created but never loaded, so this preload is not ready.
        unready.setRewardVideoAd(new WMRewardAd(activity, new WMRewardAdRequest("reward-1", "user-1", null)));
        AdsPreloader preloader = AdsPreloader.getInstance();
        preloader.rewardId = "a"; // not Base64, so decoding it for the replacement throws
        preloader.rewardState = unready;
        assertNull(AdsManager.loadRewardVideo(activity, new HJRewardAdRequest("a", "user-1", null), null));
    }

    /**
     * A dynamic proxy whose handler returns null for every call, so every listener callback does
     * nothing. This fits methods that return void or an object, since a primitive return would
     * fail to unbox null.
     */
    private static HJOnAdsSdkRewardListener silent() {
        return (HJOnAdsSdkRewardListener) Proxy.newProxyInstance(HJOnAdsSdkRewardListener.class.getClassLoader(),
                new Class<?>[]{HJOnAdsSdkRewardListener.class}, (p, m, a) -> null);
    }
}
