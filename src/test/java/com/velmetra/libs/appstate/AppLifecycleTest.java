/*
 * Runs the app-state tracking against a stub ad server and checks what leaving and returning to
 * the app does. Each test records announced lifecycle events through the callback hub, drives
 * activities through Robolectric controllers, and reads the reports the stub server receives.
 * setUp must run before any singleton is touched, because it points AdConfig at the stub server
 * and initializes device utilities. tearDown nulls the AdConfig, AdSdkHelper and CallbackHub
 * singletons so the next test rebuilds them with a fresh server address and no leftover listeners.
 */
package com.velmetra.libs.appstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.octopus.ad.internal.activity.BrowserAdActivity;
import com.octopus.ad.utils.OctUtil;
import com.octopus.server.AdServerStub;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.anim.AnimatorHolder;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.adrequest.DeepLinkRecord;
import com.velmetra.libs.async.ValueListener;
import com.velmetra.libs.host.ViewHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {
    /**
     * Robolectric's application, shared by every singleton that the code under test builds.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written from whatever thread raises a hub callback and read by the test thread, so a
     * copy-on-write list keeps both sides consistent without locking.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub();
        // Must be set before anything reports, or the reports go to an address that no stub
        // listens on.
        AdConfig.getInstance().serverAddress = server.address();
        DeviceUtils2.initialize(app, "app-21", null);
        // Registered once per test; because the hub singleton is dropped in tearDown, listeners
        // from earlier tests never add to this list.
        CallbackHub.getInstance().register(events::add);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the singletons makes the next getInstance build fresh state, including empty
        // pending deep links and a zero started-activity count.
        AdConfig.instance = null;
        AdSdkHelper.instance = null;
        CallbackHub.instance = null;
    }

    /**
     * Builds a pending deep link whose landing url points back at the stub server, so any
     * follow-up request stays local; the request id is derived from the slot, e.g. slot "s1" gives
     * "req-s1".
     */
    private DeepLinkRecord record(String slot, String deepLink) {
        DeepLinkRecord record = new DeepLinkRecord();
        record.adSlotId = slot;
        record.adRequestId = "req-" + slot;
        record.deepLink = deepLink;
        record.landingUrl = server.address() + "/landing?slot=" + slot;
        record.createdAt = System.currentTimeMillis();
        return record;
    }

    /** The event reports (POST /event) the server got, waiting up to 5 s for n of them. */
    private List<String> reported(int n) throws Exception {
        // Polls every 20 ms until n reports have arrived or 5 s have passed, whichever comes
        // first.
        for (long end = System.currentTimeMillis() + 5000; server.events.size() < n && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Returns the server's live list, which can still hold fewer than n entries after a
        // timeout, so callers that index into it fail with an out-of-bounds error instead of
        // hanging.
        return server.events;
    }

    @Test
    public void startStopSendsForegroundBackgroundAndReturnOpensPendingDeepLink() throws Exception {
        // The helper's delegate is the ActivityState that counts started activities and tracks
        // whether the app is in the foreground.
        ActivityState state = (ActivityState) AdSdkHelper.getInstance(app).delegate;
        // setup() runs create, start and resume, so the first start announces the app going to the
        // foreground.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals("Activity", state.lastActivityName);
        // Stopping the only started activity is what marks the app as backgrounded.
        activity.pause().stop();
        assertEquals(Arrays.asList("AppSelfForeground", "AppBackground"), events);
        assertFalse(state.foreground);
        SharedPreferences prefs = app.getSharedPreferences("ad_sdk_prefs", Context.MODE_PRIVATE);
        // A session start and end time are stored in preferences, and the end can never be earlier
        // than the start.
        assertTrue(prefs.getLong("startTime", 0) > 0);
        assertTrue(prefs.getLong("endTime", 0) >= prefs.getLong("startTime", 0));

        AdConfig.getInstance().pendingDeepLinks.put("octdpopen", record("s1", "demoapp://item/7"));
        // Coming back to the foreground is the point where a pending deep link is opened: its
        // intent is started, the entry is removed, and a DPOPEN report carrying the link is sent.
        activity.start().resume();
        // Index 2 because the first start and the stop already produced two events.
        assertEquals("AppSelfForeground", events.get(2));
        assertEquals("demoapp://item/7", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(AdConfig.getInstance().pendingDeepLinks.isEmpty());
        JSONObject opened = new JSONObject(reported(1).get(0));
        assertEquals("DPOPEN", opened.getString("eventType"));
        assertEquals("demoapp://item/7", opened.getString("body"));
    }

    @Test
    public void activityCreatedAfterGoingToTheBackgroundStartsANewSession() {
        ActivityState state = (ActivityState) AdSdkHelper.getInstance(app).delegate;
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertFalse(state.foreground);
        // The app then stays in the background for an hour, with its activity alive.
        long now = System.currentTimeMillis() / 1000;
        // lastTimestamp is in seconds, so subtracting 3600 puts the last activity one hour back
        // while the first activity is still alive.
        state.lastTimestamp = now - 3600;
        // Creating any activity after that gap must mark the app as foreground again and refresh
        // lastTimestamp to the current second or later.
        Robolectric.buildActivity(BrowserAdActivity.class).setup();
        assertTrue(state.foreground);
        assertTrue(state.lastTimestamp >= now);
    }

    @Test
    public void unsetCenterIsHalfTheGivenSizeOnEachAxis() {
        ViewHost holder = new ViewHost();
        holder.context = app;
        // The listener needs only a context and a view in the holder; the view type is just one
        // that can be built from the application.
        holder.view = new AnimatorHolder(app);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        // The default density is 1, so dp equal px: a 300 by 100 area has its center at (150, 50).
        new LayoutCenterListener(holder, 300, 100, params).onGlobalLayout();
        assertEquals(150, holder.centerX);
        assertEquals(50, holder.centerY);
        // The listener writes the computed center into the layout margins as well as into the
        // holder.
        assertEquals(150, params.leftMargin);
        assertEquals(50, params.topMargin);
    }

    @Test
    public void adBrowserStartNeitherAnnouncesForegroundNorOpensPendingDeepLink() {
        AdConfig.getInstance().pendingDeepLinks.put("octdpopen", record("s2", "demoapp://item/8"));
        // The ad browser activity counts as started, but it neither announces a foreground event
        // nor consumes the pending link.
        Robolectric.buildActivity(BrowserAdActivity.class).setup();
        assertTrue(events.isEmpty());
        assertEquals(1, AdConfig.getInstance().startedActivities);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, AdConfig.getInstance().pendingDeepLinks.size());
    }

    @Test
    public void deepLinkFilterRewritesMatchesAndReportsBlockedLinks() throws Exception {
        // Engine init handed the filter to the SDK (ReportRequest kind 0); the SDK asks it per link.
        ValueListener filter = (ValueListener) OctUtil.a().registered.get(8);
        DeepLinkRecord shop = record("s3", "demoapp://cart");
        shop.appendLandingUrl = true;
        AdConfig.getInstance().pendingDeepLinks.put("shop://cart", shop);
        // A link with no pending record returns null, which leaves that link unchanged.
        assertNull(filter.transform("other://x"));
        // Because appendLandingUrl is set, the landing url is joined to the target link with
        // ";;;"; a match also removes the record.
        assertEquals("demoapp://cart;;;" + shop.landingUrl, filter.transform("shop://cart"));
        assertTrue(AdConfig.getInstance().pendingDeepLinks.isEmpty());

        DeepLinkRecord blocked = record("s4", "demoapp://never");
        // blockedKeys is a comma-separated list; a link found in it is refused.
        blocked.blockedKeys = "evil://x,bad://y";
        AdConfig.getInstance().pendingDeepLinks.put("bad://y", blocked);
        // A blocked link gets an empty string rather than null, and its record is kept, so a later
        // check sees it again.
        assertEquals("", filter.transform("bad://y"));
        assertSame(blocked, AdConfig.getInstance().pendingDeepLinks.get("bad://y"));
        // Two reports are awaited and their arrival order is not fixed, so the DPFORBID report is
        // picked by its content; its body carries the whole blocked list.
        List<String> sent = reported(2);
        JSONObject forbid = new JSONObject(sent.get(0).contains("DPFORBID") ? sent.get(0) : sent.get(1));
        assertEquals("DPFORBID", forbid.getString("eventType"));
        assertEquals("s4", forbid.getString("adId"));
        assertEquals("evil://x,bad://y", forbid.getString("body"));
    }
}
