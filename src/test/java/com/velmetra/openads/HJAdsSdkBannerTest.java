/*
 * Drives HJAdsSdkBanner through its public calls, with the SDK started on an encoded app id,
 * recording each listener callback as a string and comparing the whole sequence. Callbacks are
 * posted to the main looper, so each step is followed by idle() before its effects are checked.
 */
package com.velmetra.openads;

import static com.velmetra.openads.Facades.enc;
import static com.velmetra.openads.Facades.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.holder.BannerAdHolder;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.req.HJBannerAdRequest;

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
public class HJAdsSdkBannerTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // The SDK is started before any banner is built, and HJAdsSdk.destroy in tearDown undoes
        // this for the next test.
        HJAdsSdk.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), enc("app-1"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The container is the activity's content view, so a shown banner is attached to a window.
        container = new FrameLayout(activity);
        activity.setContentView(container);
        idle();
    }

    @After
    public void tearDown() {
        HJAdsSdk.destroy();
    }

    @Test
    public void loadShowClickAndDestroyReachTheListener() {
        HJAdsSdkBanner banner = new HJAdsSdkBanner(activity, recorder());
        // The encoded id goes in, and the listener hears it decoded, as "loaded banner-1".
        banner.loadAd(new HJBannerAdRequest(enc("banner-1"), "user-1", null));
        idle();
        assertTrue(banner.isReady());
        banner.showAd(container);
        idle();
        // The banner is the container's only child, so clicking child 0 reaches it.
        container.getChildAt(0).performClick();
        idle();
        banner.destroy();
        idle();
        assertEquals(0, container.getChildCount());

        HJAdsSdkBanner empty = new HJAdsSdkBanner(activity, recorder());
        // An empty id is rejected with code 9902 and an empty id, and the banner never becomes
        // ready.
        empty.loadAd(new HJBannerAdRequest("", "user-1", null));
        idle();
        assertFalse(empty.isReady());
        assertEquals(List.of("loaded banner-1", "shown", "clicked", "closed", "error 9902 ''"), events);
    }

    @Test
    public void holderShowsOnlyAReadyBannerAndReplacesTheContainersChildren() {
        TextView old = new TextView(activity);
        container.addView(old);
        // An AdEventHandler stands in as the banner's listener here, so load success flows to the
        // holder role instead of to a recorder.
        AdEventHandler holderRole = new AdEventHandler(9, container, null, false);
        HJAdsSdkBanner banner = new HJAdsSdkBanner(activity, holderRole);
        // The payload is set after the banner exists, because the banner needs the handler and the
        // holder needs the banner.
        holderRole.payload = new BannerAdHolder(banner);

        holderRole.onAdLoadSuccess("banner-1"); // not loaded yet: nothing is shown
        banner.showAd(container, new FrameLayout.LayoutParams(10, 10));
        // The old child is still the only one, so showing an unloaded banner changed nothing.
        assertEquals(1, container.getChildCount());
        assertSame(old, container.getChildAt(0));

        banner.loadAd(new HJBannerAdRequest(enc("banner-1"), "user-1", null));
        idle(); // the load success reaches the holder role, which shows it
        // Once shown, the container holds exactly one child, and it is no longer the old view.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) != old);
        assertTrue(container.getChildAt(0).isAttachedToWindow());
    }

    /**
     * Maps each callback to a fixed string; the refresh callbacks are recorded, but no test here
     * expects them.
     */
    private HJOnAdsSdkBannerListener recorder() {
        return new HJOnAdsSdkBannerListener() {
            @Override
            public void onAdLoadSuccess(String id) {
                events.add("loaded " + id);
            }

            @Override
            public void onAdLoadError(HJAdError error, String id) {
                events.add("error " + error.getErrorCode() + " '" + id + "'");
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdAutoRefreshed() {
                events.add("refreshed");
            }

            @Override
            public void onAdAutoRefreshFail(HJAdError error, String id) {
                events.add("refresh error " + error.getErrorCode());
            }
        };
    }
}
