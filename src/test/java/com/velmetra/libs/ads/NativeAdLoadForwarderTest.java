/*
 * Checks NativeAdLoadForwarder as the listener of a WMNativeAd load. A successful load goes to an
 * AdEventHandler that renders into a frame, and a load error becomes onError on the listener.
 * setUp starts the SDK with a Base64 app id and builds an Activity, and tearDown destroys the SDK.
 */
package com.velmetra.libs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatix.vivatb.natives.WMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdRequest;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.holder.NativeAdHolder;
import com.velmetra.openads.HJAdsSdk;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsNativeAdLoadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadForwarderTest {
    private Activity activity;

    @Before
    public void setUp() {
        HJAdsSdk.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), Base64.encodeToString("app-1".getBytes(), Base64.NO_WRAP));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Idling lets the start-up work queued on the main looper finish before any load is made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        HJAdsSdk.destroy();
    }

    @Test
    public void holderRendersTheFirstExpressAdIntoTheFrame() {
        FrameLayout frame = new FrameLayout(activity);
        // The frame starts with one unrelated child, which rendering has to replace.
        frame.addView(new TextView(activity));
        WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest("native-1", "user-1", 2, null));
        // The handler gets 8, the frame, a holder of this ad and false, and the forwarder gets the
        // same WMNativeAd that it listens to.
        nativeAd.loadAd(new NativeAdLoadForwarder(new AdEventHandler(8, frame, new NativeAdHolder(nativeAd), false), nativeAd));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, nativeAd.getNativeADDataList().size());
        // Both ads loaded, yet the frame holds a single child: the TextView is gone and only the
        // first ad's express view was added.
        assertEquals(1, frame.getChildCount());
        assertSame(nativeAd.getNativeADDataList().get(0).getExpressAdView(), frame.getChildAt(0));
    }

    @Test
    public void loadErrorReachesTheListenerAs9902() {
        List<String> events = new ArrayList<>();
        WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest("", "user-1", 2, null));
        nativeAd.loadAd(new NativeAdLoadForwarder(new HJOnAdsNativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String id) {
                events.add("loaded " + id);
            }

            @Override
            public void onError(HJAdError error, String id) {
                events.add("error " + error.getErrorCode() + " " + error.getErrorMsg() + " '" + id + "'");
            }
        }, nativeAd));
        shadowOf(Looper.getMainLooper()).idle();
        // The error is forwarded once with code 9902, its message and the empty id, and
        // onFeedAdLoad is never called.
        assertEquals(List.of("error 9902 placement id is empty ''"), events);
    }
}
