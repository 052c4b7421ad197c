/*
 * Exercises the impression rules against an AdServerStub: the first test loads a real banner and
 * resizes the window around it, checking the tracker hit, the exposed callback and the success
 * events, while the others drive an ExposureTimer made by timer(url). setUp points AdConfig at the
 * stub and clears the ExposureMonitor singleton, and tearDown stops the stub and clears AdConfig,
 * so each test starts from fresh shared state. waitFor keeps the main looper running while
 * requests complete.
 */
package com.velmetra.libs.ad3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.FrameLayout;

import com.octopus.server.AdServerStub;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.adview.AdEventTracker;
import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adview.ExposureMonitor;
import com.velmetra.libs.adview.PendingSet;
import com.velmetra.libs.banner.AppFilter;
import com.velmetra.libs.banner.BannerAdListener;
import com.velmetra.libs.banner.BannerAdLoader;
import com.velmetra.libs.banner.BannerAdView;
import com.velmetra.libs.listener.AdInteractionCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Impressions: half the ad on screen for 500 ms, once, deferred while the screen is off, successes on listed hosts and failures reported. */
@RunWith(RobolectricTestRunner.class)
public class ExposureRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub();
        AdConfig.getInstance().serverAddress = server.address();
        DeviceUtils2.initialize(app, "app-1", new AppFilter() {});
        // registered on the Application of an earlier test
        ExposureMonitor.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        AdConfig.instance = null;
    }

    /**
     * Polls done every 20 ms, idling the main looper first, until it holds or millis pass; a
     * timeout never fails here, so the assertions after the call decide. The last idle runs
     * whatever the final completion posted. With () -> false it waits the whole time, which lets
     * the 500 ms rule run out.
     */
    private void waitFor(BooleanSupplier done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an ExposureTimer for ad-1 in slot s1 whose only listed host is ads.example, which the
     * stub's address is not, so these timers never report a success. The timer is registered as a
     * listener on the fresh ExposureState it shares with the info.
     */
    private ExposureTimer timer(String url) {
        ExposureInfo info = new ExposureInfo();
        info.adId = "ad-1";
        info.slotId = "s1";
        info.url = url;
        info.whitelist = new ArrayList<>(List.of("ads.example"));
        info.context = app;
        info.state = new ExposureState();
        info.state.listeners = new ArrayList<>();
        info.timer = new ExposureTimer(info);
        info.state.listeners.add(info.timer);
        return info.timer;
    }

    @Test
    public void aBannerLessThanHalfOnScreenGetsNoImpressionUntilHalfIsShown() throws Exception {
        List<Object> loaded = new CopyOnWriteArrayList<>();
        BannerAdLoader loader = new BannerAdLoader(app, "b1", new BannerAdListener() {
            public void onAdLoaded(BannerAdView ad) { loaded.add(ad); }
            public void onAdFailed(int code) { loaded.add(code); }
        });
        loader.bannerAd.show(new PendingSet());
        waitFor(() -> !loaded.isEmpty(), 10000);
        // The listener stores either the ad or an error code, so a failed load would break this
        // cast.
        AdSession session = (AdSession) loaded.get(0);
        List<String> calls = new CopyOnWriteArrayList<>();
        session.renderExpress(new AdInteractionCallback() {
            public void onADExposed() { calls.add("exposed"); }
            public void onAdClick() { calls.add("click"); }
            public void onAdClose() { calls.add("close"); }
            public void onAdRenderFailed(int code) { calls.add("failed " + code); }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout window = new FrameLayout(activity);
        // The window gets 70 px of height for an ad that lays out at 180 px.
        activity.setContentView(window, new FrameLayout.LayoutParams(-1, 70));
        window.addView(session.adContainer);
        waitFor(() -> false, 300);
        // the laid-out ad is 320x180: 70 px of it (39 %) on screen is not enough
        assertEquals(180, session.adContainer.getHeight());
        // 1.5 s is three times the 500 ms visibility time, so the missing hit shows that this
        // share of the ad does not count.
        waitFor(() -> false, 1500);
        assertTrue(server.hits("imp").isEmpty());
        assertTrue(calls.isEmpty());

        // 90 of 180 px is exactly 50 %, which is enough to start the 500 ms count.
        window.getLayoutParams().height = 90;
        window.requestLayout();
        waitFor(() -> !server.hits("imp").isEmpty() && !calls.isEmpty(), 10000);
        // One hit and one exposed callback, even though the ad stays visible for the rest of the
        // test.
        assertEquals(1, server.hits("imp").size());
        assertEquals("[exposed]", calls.toString());

        // the answer lists the tracker host: the impression and a click each report one success
        waitFor(() -> !server.events.isEmpty(), 10000);
        session.adContainer.performClick();
        waitFor(() -> server.events.size() > 1, 10000);
        waitFor(() -> false, 300);
        // Two events in order, IMPSUC then CLKSUC; the pause before this shows that no third event
        // follows the click.
        assertEquals(2, server.events.size());
        assertTrue(server.events.get(0).contains("\"IMPSUC\"") && server.events.get(1).contains("\"CLKSUC\""));
    }

    @Test
    public void anImpressionCountsAfter500msOfVisibilityOnceAndWaitsForTheScreen() throws Exception {
        ExposureTimer timer = timer(server.address() + "/track/imp?slot=s1");
        timer.onExposure(true);
        // The false in between resets visibility, and the 300 ms that follows is short of 500 ms,
        // so no hit is expected yet.
        timer.onExposure(false);
        timer.onExposure(true);
        waitFor(() -> false, 300);
        assertTrue(server.hits("imp").isEmpty());
        timer.onExposure(true);
        waitFor(() -> !server.hits("imp").isEmpty(), 10000);
        // Later visible reports send nothing more, so the count stays at 1.
        timer.onExposure(true);
        timer.onExposure(true);
        waitFor(() -> false, 300);
        assertEquals(1, server.hits("imp").size());

        // screen off: the impression waits for the user to come back
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        ExposureTimer dark = timer(server.address() + "/track/imp?slot=s2");
        dark.onExposure(true);
        dark.onExposure(true);
        waitFor(() -> false, 300);
        assertEquals(1, server.hits("imp").size());
        // Only the broadcast is sent and PowerManager still reports the screen as not interactive,
        // yet the waiting s2 impression goes out.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        waitFor(() -> server.hits("imp").size() == 2, 10000);
        // The slot=s2 suffix shows that the second hit is the deferred one, not a repeat of s1.
        assertTrue(server.hits("imp").get(1).endsWith("slot=s2"));
        // the tracker's host is not the listed one: no success is reported
        waitFor(() -> false, 300);
        assertTrue(server.events.isEmpty());
    }

    @Test
    public void aFailedImpressionTrackerIsReportedToTheEventServer() throws Exception {
        // The stub answers /missing/imp with 404, and the failure is reported even though the
        // tracker's host is not listed.
        ExposureTimer timer = timer(server.address() + "/missing/imp");
        timer.onExposure(true);
        timer.onExposure(true);
        waitFor(() -> !server.events.isEmpty(), 10000);
        // The body field is itself a JSON string, hence the second parse below.
        JSONObject event = new JSONObject(server.events.get(0));
        assertEquals("IMPFAIL", event.getString("eventType"));
        assertEquals("ad-1", event.getString("adId"));
        assertEquals(404, new JSONObject(event.getString("body")).getInt("http_status_code"));
    }

    @Test
    public void paramsBuiltAfterTheContextIsGoneStillCarryTheSize() {
        AdParams params = new AdParams(app, "");
        params.maxWidth = 320;
        params.maxHeight = 50;
        // Clearing contextRef removes the context that buildParamsJson would otherwise read.
        params.contextRef.clear();
        // Width, x, height; without the context, no other key is written.
        assertEquals("{\"max_size\":\"320x50\"}", params.buildParamsJson());
    }

    @Test
    public void mediationClassesAreLoggedByName() {
        MediationBase mediation = new MediationBase() {
            public void onStart() {}
            public void onFailed(int code) {}
            public void setTracker(AdEventTracker tracker) {}
            public AdParams getParams() { return null; }
            public void onFinish() {}
        };
        mediation.items.add("a");
        mediation.items.add("b");
        // The message lists items last first, each after its 1-based position: adding a then b
        // gives "2: b" before "1: a", and each line ends in a newline.
        mediation.logMediationClasses();
        assertTrue(ShadowLog.getLogsForTag("OctopusAd").stream().anyMatch(item -> item.msg.equals("Mediation Classes: \n2: b\n1: a\n")));
    }
}
