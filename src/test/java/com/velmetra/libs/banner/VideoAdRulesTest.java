/*
 * Checks the rules of full-screen video ads end to end against a stub server. Each test loads an
 * ad, shows it, builds the AdActivity from the intent the show call started, and then moves
 * Robolectric's main-looper clock forward with play so countdowns and video progress happen
 * without real waiting. Listener callbacks are gathered in calls, and tracker requests are read
 * from the server's hit log. The media player shadow makes every video a 4 s clip, which is what
 * the millisecond steps in the tests are measured against.
 */
package com.velmetra.libs.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.octopus.ad.AdActivity;
import com.octopus.server.AdServerStub;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.adview.PendingSet;
import com.velmetra.libs.adwebview.AdContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The rules of full-screen ads: countdowns from the server's answer, quartile trackers in order and once, the reward once. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener callbacks can arrive off the test thread, so a copy-on-write list is used.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub();
        AdConfig.getInstance().serverAddress = server.address();
        // The empty anonymous AppFilter uses only the interface's defaults.
        DeviceUtils2.initialize(app, "app-1", new AppFilter() {});
        // the device plays any video as a 4 s clip
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
        AdContent.activeAd = null;
        AdConfig.instance = null;
    }

    /**
     * Alternates running queued main-looper tasks with 20 ms real sleeps until the condition holds
     * or 10 s pass; the final idle runs anything posted by the last background step.
     */
    private void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void play(long millis) {
        // Moves the simulated clock forward, so timers and player progress advance by exactly that
        // amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Loads a reward ad and shows it in its activity; returns the activity. */
    private AdActivity showReward(String slot) throws Exception {
        RewardVideoAd ad = new RewardVideoAd(app, slot, new RewardVideoListener() {
            public void onRewardVideoAdLoaded() { }
            public void onRewardVideoCached(boolean success) { calls.add("cached " + success); }
            public void onRewardVideoAdFailedToLoad(int errorCode) { calls.add("failed " + errorCode); }
            public void onRewardVideoAdShown() { calls.add("shown"); }
            public void onRewardVideoAdClicked() { calls.add("clicked"); }
            public void onRewardVideoAdComplete() { calls.add("complete"); }
            public void onRewarded(RewardInfo rewardInfo) { calls.add("rewarded"); }
            public void onRewardVideoAdClosed() { calls.add("closed"); }
        });
        // A loaded reward ad reports caching first, so the first recorded call has to be "cached
        // true" before the ad is shown.
        ad.adContent.loadAd(new PendingSet());
        waitFor(() -> !calls.isEmpty());
        assertEquals("cached true", calls.get(0));
        ad.adContent.show(app);
        // show only starts an intent; building the activity from that intent is what actually puts
        // the ad on screen and fires "shown".
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(calls.contains("shown"));
        return activity;
    }

    private List<String> videoHits() throws Exception {
        // Tracker requests are sent asynchronously, so a short real wait and a looper run let them
        // reach the server before its log is read.
        Thread.sleep(200);
        waitFor(() -> true);
        List<String> events = new ArrayList<>();
        for (String hit : server.hits) {
            // Takes the path part between "/track/" and the query, e.g. "/track/q1?slot=q" gives
            // "q1"; every hit is expected to carry a query string.
            String event = hit.substring("/track/".length(), hit.indexOf('?'));
            // Only the five playback trackers are kept, so other hits do not affect the ordered
            // comparison.
            if (Arrays.asList("start", "q1", "mid", "q3", "complete").contains(event)) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * when no view in the tree has it.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anInterstitialsCloseCountdownAndSelfCloseComeFromTheServersAnswer() throws Exception {
        // close delay 3 s, countdown 8 s
        server.timers.put("i", new int[]{3, 8});
        AdContent ad = new InterstitialAdHolder(app, "i", new InterstitialAdListener() {
            public void onAdLoaded() { }
            public void onAdCacheLoaded(boolean success) { calls.add("cached " + success); }
            public void onAdFailedToLoad(int errorCode) { calls.add("failed " + errorCode); }
            public void onAdShown() { }
            public void onAdClicked() { }
            public void onAdClosed() { calls.add("closed"); }
        }).hostView;
        ad.loadAd(new PendingSet());
        waitFor(() -> !calls.isEmpty());
        ad.show(app);
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Before the delay ends, the close control shows the remaining seconds and is disabled.
        TextView close = (TextView) find(activity.controller.container, "3");
        assertFalse(close.isEnabled());
        play(3000);
        assertTrue(close.isEnabled() && "×".contentEquals(close.getText()));
        // 3000 + 4900 = 7900 ms, still before the 8 s countdown ends, so no close has happened
        // yet.
        play(4900);
        assertEquals(Arrays.asList("cached true"), calls);
        // Another 200 ms brings the total to 8100 ms, past 8000, and the ad closes itself.
        play(200);
        assertEquals(Arrays.asList("cached true", "closed"), calls);
    }

    @Test
    public void quartileTrackersFireInOrderOnceEachAsTheVideoPlays() throws Exception {
        showReward("q");
        assertEquals(Arrays.asList("start"), videoHits());
        // 1100 ms passes the 1000 ms quartile; each later 1000 ms step passes one more mark, at
        // 2100 and 3100 ms.
        play(1100);
        assertEquals(Arrays.asList("start", "q1"), videoHits());
        play(1000);
        assertEquals(Arrays.asList("start", "q1", "mid"), videoHits());
        play(1000);
        assertEquals(Arrays.asList("start", "q1", "mid", "q3"), videoHits());
        play(1000);
        // The extra 3000 ms after the end checks that complete is reported once and nothing
        // repeats.
        play(3000);
        assertEquals(Arrays.asList("start", "q1", "mid", "q3", "complete"), videoHits());
    }

    @Test
    public void theRewardIsPaidOnceAtTheEndAndNotWhenClosedEarly() throws Exception {
        AdActivity activity = showReward("r");
        play(1000);
        // closing early asks first; going on keeps the reward
        find(activity.controller.container, "×").performClick();
        // Clicking close during playback opens a confirmation dialog instead of closing at once.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Button) find(dialog.getWindow().getDecorView(), "继续观看")).performClick();
        assertFalse(dialog.isShowing());
        // 1000 + 3500 = 4500 ms passes the 4 s end, giving "complete"; the end card's countdown
        // then has to run out before "rewarded".
        play(3500);
        // the end card's own reward countdown runs out as well
        play(6000);
        assertEquals(Arrays.asList("cached true", "shown", "complete", "rewarded"), calls);

        calls.clear();
        activity = showReward("r2");
        play(1000);
        find(activity.controller.container, "×").performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Button) find(dialog.getWindow().getDecorView(), "关闭")).performClick();
        play(10000);
        assertEquals(Arrays.asList("cached true", "shown", "closed"), calls);
    }

    @Test
    public void theEndCardReplacesTheVideoAndItsBlackFrame() throws Exception {
        AdActivity activity = showReward("e");
        ViewGroup container = activity.controller.container;
        // While the video plays, its view sits in a frame, and that frame is a child of the
        // activity's container.
        View frame = (View) activity.controller.activeAd.getView().getParent();
        assertEquals(container, frame.getParent());
        // 4500 ms passes the 4 s end, so the end card has replaced the video as the active ad.
        play(4500);
        assertFalse(activity.controller.activeAd instanceof MediaProgressTracker);
        assertEquals(container, activity.controller.activeAd.getView().getParent());
        // The end card is added straight to the container, and the video's frame is removed rather
        // than left behind it.
        assertEquals(-1, container.indexOfChild(frame));
    }

    @Test
    public void theVideosSurfaceIsReleasedWithItsTexture() throws Exception {
        MediaProgressTracker video = (MediaProgressTracker) showReward("s").controller.activeAd;
        SurfaceTexture texture = new SurfaceTexture(0);
        // The tracker builds its Surface from the texture it is handed and keeps it in its surface
        // field.
        video.onSurfaceTextureAvailable(texture, 320, 180);
        Surface surface = video.surface;
        video.onSurfaceTextureDestroyed(texture);
        // Destroying the texture must release the Surface made from it, which leaves that Surface
        // invalid.
        assertFalse(surface.isValid());
    }
}
