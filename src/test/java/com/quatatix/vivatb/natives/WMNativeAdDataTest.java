/*
 * Checks two behaviours of native ads. The first test sets expired_time and the ready time on an
 * OctopusExpressAd built from nulls and reads isReady. The second test starts the SDK, loads a
 * native placement with a filter, a source status listener and an auto-load listener, and attaches
 * the first ad's view. Attaching the view triggers a preload, and the recorded events show that
 * both loads ran through the same filter and listener. tearDown destroys HJAdsSdk so the started
 * SDK does not carry into the next test.
 */
package com.quatatix.vivatb.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.quatatix.octopus.OctopusExpressAd;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.AutoAdLoadListener;
import com.quatatix.vivatb.common.NativeAdController;
import com.quatatix.vivatb.models.AdInfo;
import com.velmetra.openads.HJAdsSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A native ad's readiness expires expired_time ms after its ready time (0 = never). */
@RunWith(RobolectricTestRunner.class)
public class WMNativeAdDataTest {

    @After
    public void tearDown() {
        HJAdsSdk.destroy();
    }

    @Test
    public void readinessFollowsTheExpiry() {
        WMNativeAdData ad = new OctopusExpressAd(null, null);
        ad.setExpired_time(60_000);
        // Ready time is now and expiry is 60000 ms, so almost none of the window has passed.
        ad.setReadyTime(System.currentTimeMillis());
        assertTrue(ad.isReady());
        // The ready time is 60000 ms in the past, so the whole window has elapsed and the ad is no
        // longer ready.
        ad.setReadyTime(System.currentTimeMillis() - 60_000);
        assertFalse(ad.isReady());
        // An expiry of 0 turns expiry off, so the same stale ready time counts as ready again.
        ad.setExpired_time(0);
        assertTrue(ad.isReady());
    }

    /** The preload that the first ad's play starts keeps the placement's filter and source listener. */
    @Test
    public void thePreloadUsesThePlacementsFilterAndSourceListener() throws Exception {
        // The SDK must be started with an app id before a WMNativeAd is created and loaded.
        WindMillAd.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), "app-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest("native-1", "user-1", 1, null));
        nativeAd.setFilter(info -> events.add("filter"));
        nativeAd.setAdSourceStatusListener(new WMAdSourceStatusListener() {
            public void onAdSourceLoadSuccess(AdInfo adInfo) {
                events.add("source loaded");
            }

            public void onAdSourceLoadFailed(AdInfo adInfo, WindMillError error) {
                events.add("source failed");
            }
        });
        AutoAdLoadListener autoLoad = new AutoAdLoadListener() {
            public void onAutoAdLoadSuccess(String placementId) {
                events.add("preloaded");
            }

            public void onAutoAdLoadFail(WindMillError error, String placementId) {
                events.add("preload failed");
            }
        };
        nativeAd.setAutoLoadListener(autoLoad);
        nativeAd.loadAd(null);
        // The load's callbacks are posted, so the looper is idled before the ad list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The SDK turns auto-load on for the placement's controller.
        Field field = WMNativeAd.class.getDeclaredField("controller");
        field.setAccessible(true);
        ((NativeAdController) field.get(nativeAd)).setAutoAdLoadListener(autoLoad);

        // Attaching the first ad's express view to the screen counts as its play, which starts the
        // preload; the following idle lets that preload finish.
        activity.addContentView(nativeAd.getNativeADDataList().get(0).getExpressAdView(), new ViewGroup.LayoutParams(-1, -2));
        shadowOf(Looper.getMainLooper()).idle();
        // The first load runs through the filter and the source listener, the preload repeats
        // both, and only then does the auto-load listener report success.
        assertEquals(Arrays.asList("filter", "source loaded", "filter", "source loaded", "preloaded"), events);
    }
}
