/*
 * Robolectric tests of HJAdsSdkSplash. One test starts the shared HJAdsSdk, shows a splash into a
 * container and checks every listener callback through to a click. The other loads without
 * starting the SDK and expects error 9902 with the container left as it was. setUp gives each test
 * an Activity whose content is a FrameLayout holding one TextView. recorder() logs each callback
 * as a string in events, with the container's child count at present and close.
 */
package com.velmetra.openads;

import static com.velmetra.openads.Facades.enc;
import static com.velmetra.openads.Facades.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJSplashAdRequest;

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
public class HJAdsSdkSplashTest {
    /**
     * The whole list is compared with List.of(...), so an extra, missing or reordered callback
     * fails the test.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        container.addView(new TextView(activity));
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // Drops the started SDK so the next test begins unstarted; the 9902 test depends on that.
        HJAdsSdk.destroy();
    }

    @Test
    public void splashIsShownIntoTheContainerAndItsCallbacksReachTheListener() {
        HJAdsSdk.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), enc("app-1"));
        idle();
        HJAdsSdkSplash splash = new HJAdsSdkSplash(activity, new HJSplashAdRequest(enc("splash-1"), "user-1", null), recorder());
        splash.loadAdAndShow(container);
        idle();
        // The load callback carries the plain placement id, and the container holds exactly one
        // child while the splash is shown.
        assertEquals(List.of("loaded splash-1", "present 1"), events);
        // Clicking that child must give clicked and then closed, and the container is empty by the
        // time of the close.
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded splash-1", "present 1", "clicked", "closed 0"), events);
    }

    @Test
    public void loadFailureReachesTheListenerAs9902() {
        TextView content = (TextView) container.getChildAt(0);
        new HJAdsSdkSplash(activity, new HJSplashAdRequest(enc("splash-1"), "user-1", null), recorder()).loadAdAndShow(container);
        idle(); // the SDK was never started
        // The failure carries code 9902, the message "sdk not started" and the placement id as
        // plain text.
        assertEquals(List.of("error 9902 sdk not started 'splash-1'"), events);
        // A failed load leaves the original TextView as child 0.
        assertSame(content, container.getChildAt(0));
    }

    private HJOnAdsSdkSplashListener recorder() {
        return new HJOnAdsSdkSplashListener() {
            @Override
            public void onSplashAdSuccessLoad(String id) {
                events.add("loaded " + id);
            }

            @Override
            public void onSplashAdFailToLoad(HJAdError error, String id) {
                events.add("error " + error.getErrorCode() + " " + error.getErrorMsg() + " '" + id + "'");
            }

            @Override
            public void onSplashAdSuccessPresent() {
                events.add("present " + container.getChildCount());
            }

            @Override
            public void onSplashAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onSplashClosed() {
                events.add("closed " + container.getChildCount());
            }
        };
    }
}
