/*
 * Drives each Octopus adapter through a MediationHost against AdServerStub, whose address setUp
 * writes into the AdConfig singleton. The stub records ad request bodies in adRequests and
 * tracking calls in hits, which hits(kind) filters to kinds such as imp, click, start, complete,
 * win and loss; slots in noFillSlots get no ad. Each test loads an adapter through the shared
 * proxy and shows it in a container, an AdActivity or a dialog. Rendering and tracking are
 * asynchronous, so tests poll with waitFor and advance the main looper with idleFor to drive
 * countdowns and playback. tearDown stops the server and clears the AdContent and AdConfig statics
 * so that no ad or address carries over.
 */
package com.quatatix.octopus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velmetra.example.MediationHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.octopus.ad.AdActivity;
import com.octopus.server.AdServerStub;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.velmetra.example.MediationHost;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.adwebview.AdContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The mediation host's part for each Octopus adapter, against the loopback ad server. */
@RunWith(RobolectricTestRunner.class)
public class OctopusAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Channel 50 and app id app-1; the banner test checks that this app id appears in the ad
     * request body.
     */
    private final MediationHost host = new MediationHost(50, "app-1");
    private final List<String> events = host.events;
    /**
     * One proxy is shared by every load within a test, and JUnit creates a new one for each test.
     */
    private final OctopusAdapterProxy proxy = new OctopusAdapterProxy();
    private AdServerStub server;
    private final Activity activity = host.activity;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub();
        server.noFillSlots.add("empty");
        // tearDown sets AdConfig.instance to null, so the next test does not reuse this server
        // address.
        AdConfig.getInstance().serverAddress = server.address();
        // the device plays any video as a 4 s clip
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
        // This clears the static active ad so that an ad shown in one test is not seen by the
        // next.
        AdContent.activeAd = null;
        AdConfig.instance = null;
    }

    private boolean has(String event) {
        return events.contains(event);
    }

    /** Inits the network through the proxy (once) and loads the adapter, as the mediation SDK does. */
    private AdStrategy load(WMAdBaseAdapter adapter, String slot, int adType, int subType, String slotType, Map<String, Object> extra) throws Exception {
        // The per-test extras, such as nativeTemplateId or nativeRenderType, are added to the
        // strategy's server extras before the load.
        AdStrategy strategy = host.strategy(slot);
        strategy.getServerExtra().putAll(extra);
        strategy.setSubType(subType);
        strategy.setSlotType(slotType);
        // events is cleared before the load, so it holds only this load and what follows.
        events.clear();
        host.load(proxy, adapter, strategy, adType);
        return strategy;
    }

    private AdStrategy load(WMAdBaseAdapter adapter, String slot, int adType, int subType) throws Exception {
        // This overload uses an empty slot type and no extras.
        return load(adapter, slot, adType, subType, "", new HashMap<>());
    }

    /**
     * The container fills the activity's width, and its height is given in pixels or -1 for match
     * parent, so the ad gets a laid-out parent.
     */
    private FrameLayout container(int height) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new FrameLayout.LayoutParams(-1, height));
        return container;
    }

    /**
     * This sends a real touch sequence, down and then up 50 ms later at (5, 5), so the view's
     * touch handling runs and not just its click listener.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * This is a depth-first search for the first TextView whose text is ×, the control the tests
     * click to close an ad; it returns null if none exists.
     */
    private static TextView closeButton(View v) {
        if (v instanceof TextView && "×".contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        // The loop condition also guards the cast, so a view that is not a ViewGroup ends the
        // search at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = closeButton(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bannerOfBothPathsIsShownInTheContainerAndReportsImpressionAndClick() throws Exception {
        Map<String, Object> template = new HashMap<>();
        template.put("nativeTemplateId", "7002001");
        // The first pass takes the default banner path, and the second takes the template path
        // chosen by nativeTemplateId.
        for (Map<String, Object> extra : Arrays.asList(new HashMap<String, Object>(), template)) {
            server.hits.clear();
            OctopusBannerAdapter adapter = new OctopusBannerAdapter();
            AdStrategy strategy = load(adapter, "b1", 7, 0, "", extra);
            assertEquals(0, proxy.getInitStatus());
            // The first ad request body carries the host's app id.
            assertTrue(server.adRequests.get(0).contains("\"appid\":\"app-1\""));
            // The stub's bid reaches the host as price 100 before the load success.
            assertEquals(Arrays.asList("LoadBiddingPriceSuccess 100", "LoadAdSuccessAd"), events);
            assertTrue(adapter.isReady());

            FrameLayout container = container(300);
            adapter.showInnerAd(activity, container, strategy);
            // The impression is tracked asynchronously, so the test polls until both the host
            // event and the server hit arrive.
            waitFor(() -> has("StartPlayingAd") && !server.hits("imp").isEmpty());
            assertEquals(1, container.getChildCount());
            // Exactly one imp hit, so the impression is not reported twice.
            assertEquals(1, server.hits("imp").size());

            container.getChildAt(0).performClick();
            waitFor(() -> !server.hits("click").isEmpty());
            assertTrue(has("ClickAd"));
        }
    }

    @Test
    public void splashIsShownInTheContainerAndClosesAfterItsCountdown() throws Exception {
        Map<String, Object> nativeRender = new HashMap<>();
        nativeRender.put("nativeRenderType", "1");
        // The first pass is the default splash, and the second is the native-render path chosen by
        // nativeRenderType "1".
        for (Map<String, Object> extra : Arrays.asList(new HashMap<String, Object>(), nativeRender)) {
            OctopusSplashAdAdapter adapter = new OctopusSplashAdAdapter();
            AdStrategy strategy = load(adapter, "s1", 2, 0, "", extra);
            assertTrue(adapter.isReady());
            FrameLayout container = container(-1);
            adapter.showInnerAd(activity, container, strategy);
            waitFor(() -> has("StartPlayingAd"));
            assertEquals(1, container.getChildCount());

            // 4 s of looper time does not close the splash, but 2 s more does, so the countdown
            // ends between 4 s and 6 s after the show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertFalse(has("CloseAd"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(Arrays.asList("LoadBiddingPriceSuccess 100", "LoadAdSuccessAd", "StartPlayingAd", "CloseAd"), events);
            // Closing removes the splash view from the container.
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void interstitialAndFullScreenAreShownInTheirActivityClickedAndClosed() throws Exception {
        // Sub types 0 and 1 each open an AdActivity through host.show.
        for (int subType : new int[]{0, 1}) {
            server.hits.clear();
            OctopusInterstitialAdapter adapter = new OctopusInterstitialAdapter();
            AdStrategy strategy = load(adapter, "i" + subType, 4, subType);
            assertTrue(adapter.isReady());
            AdActivity shown = (AdActivity) host.show(adapter, strategy);
            waitFor(() -> has("StartPlayingAd") && !server.hits("imp").isEmpty());

            // The ad view held by the activity's controller gets a real touch sequence rather than
            // performClick.
            tap(shown.controller.activeAd.getView());
            waitFor(() -> !server.hits("click").isEmpty());
            assertTrue(has("ClickAd"));
            // Clicking the × inside the controller's container reports CloseAd and finishes the
            // activity.
            closeButton(shown.controller.container).performClick();
            assertTrue(has("CloseAd"));
            assertTrue(shown.isFinishing());
        }
        // On the native-render path, the interstitial is shown with a null container and appears
        // as a dialog instead of an activity.
        Map<String, Object> nativeRender = new HashMap<>();
        nativeRender.put("nativeRenderType", "1");
        OctopusInterstitialAdapter adapter = new OctopusInterstitialAdapter();
        AdStrategy strategy = load(adapter, "i2", 4, 0, "", nativeRender);
        adapter.showInnerAd(activity, null, strategy);
        waitFor(() -> has("StartPlayingAd"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The × lives in the dialog's decor view, and clicking it dismisses the dialog and reports
        // CloseAd.
        closeButton(dialog.getWindow().getDecorView()).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 100", "LoadAdSuccessAd", "StartPlayingAd", "CloseAd"), events);
    }

    @Test
    public void rewardVideoPlaysWhenShownAndRewardsOnceOnCompletion() throws Exception {
        OctopusRewardVideoAdapter adapter = new OctopusRewardVideoAdapter();
        AdStrategy strategy = load(adapter, "r1", 1, 0);
        // 5 s pass after the load without a show, and no start hit arrives, so playback waits for
        // the show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(server.hits("start").isEmpty());

        AdActivity shown = (AdActivity) host.show(adapter, strategy);
        waitFor(() -> has("StartPlayingAd"));
        // No reward is given at the start of play.
        assertFalse(has("RewardAd true"));
        // 5 s more covers the 4 s clip set up in setUp, so play completes, one complete hit is
        // sent, and PlayEndAd and the reward follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> server.hits("complete").size() == 1);
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 100", "LoadAdSuccessAd", "StartPlayingAd", "PlayEndAd", "RewardAd true"), events);

        closeButton(shown.controller.container).performClick();
        assertTrue(has("CloseAd"));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void nativeFeedDrawAndSelfRenderAdsAreRenderedBoundAndReportShowAndClick() throws Exception {
        // express feed (slot type 0) and draw (sub type 2): the session renders the view
        for (String[] c : new String[][]{{"n0", "0", "0"}, {"d1", "1", "2"}}) {
            server.hits.clear();
            OctopusNativeAdAdapter adapter = new OctopusNativeAdAdapter();
            // c holds the slot, the slot type and the sub type, and load takes the sub type before
            // the slot type.
            load(adapter, c[0], 5, Integer.parseInt(c[2]), c[1], new HashMap<>());
            assertEquals(Arrays.asList("LoadBiddingPriceSuccess 100", "LoadNativeSuccessAd 1"), events);
            WMNativeAdData ad = adapter.getNativeAdDataList().get(0);
            assertTrue(ad.isExpressAd());
            ad.render();
            View view = ad.getExpressAdView();
            // The view is added with wrap-content height, so its height comes from the creative.
            container(-1).addView(view, new FrameLayout.LayoutParams(-1, -2));
            waitFor(() -> has("StartPlayingAd") && !server.hits("imp").isEmpty());
            // laid out at the creative's 16:9 and the creative loaded
            assertEquals(view.getWidth() * 9 / 16, view.getHeight(), 1);
            view.performClick();
            waitFor(() -> !server.hits("click").isEmpty());
            assertTrue(has("ClickAd"));
        }
        // self-render (slot type 1): the app's own views are bound
        server.hits.clear();
        OctopusNativeAdAdapter adapter = new OctopusNativeAdAdapter();
        load(adapter, "n1", 5, 0, "1", new HashMap<>());
        WMNativeAdData ad = adapter.getNativeAdDataList().get(0);
        assertFalse(ad.isExpressAd());
        FrameLayout container = container(-1);
        TextView title = new TextView(activity);
        // The title view shows the ad's title and is then passed as the only clickable view.
        title.setText(ad.getTitle());
        container.addView(title, new FrameLayout.LayoutParams(-1, 200));
        assertEquals("NATIVE ad for n1", ad.getTitle());
        assertEquals("查看详情", ad.getCTAText());
        // Binding the container starts the show, and a click on the registered title reaches the
        // server as a click hit.
        ad.bindViewForInteraction(activity, container, new ArrayList<>(Arrays.asList(title)), null, null);
        waitFor(() -> has("StartPlayingAd"));
        title.performClick();
        waitFor(() -> !server.hits("click").isEmpty());
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 100", "LoadNativeSuccessAd 1", "StartPlayingAd", "ClickAd"), events);
    }

    @Test
    public void aSlotWithoutAnAdFailsEachFormatWith80100() throws Exception {
        WMAdBaseAdapter[] adapters = {new OctopusBannerAdapter(), new OctopusSplashAdAdapter(),
                new OctopusInterstitialAdapter(), new OctopusRewardVideoAdapter(), new OctopusNativeAdAdapter()};
        for (WMAdBaseAdapter adapter : adapters) {
            // "empty" is in the stub's noFillSlots, so no bid price is reported, only failure
            // 80100, and every format uses ad type 1.
            load(adapter, "empty", 1, 0);
            // The adapter's class name labels any failed assertion.
            assertEquals(adapter.getClass().getSimpleName(), Arrays.asList("FailToLoadAd 80100"), events);
            assertFalse(adapter.isReady());
        }
    }

    @Test
    public void aVideoThatFailsToCacheFailsTheLoad() throws Exception {
        // an image where the video should be: the engine cannot play it
        WMAdBaseAdapter[] adapters = {new OctopusRewardVideoAdapter(), new OctopusInterstitialAdapter()};
        for (WMAdBaseAdapter adapter : adapters) {
            // The slot's video URL points at an image on the stub, so the bid succeeds but the
            // load then fails with 600105.
            server.videoUrls.put("bad-video", server.address() + "/media/poster.jpg");
            load(adapter, "bad-video", 1, 1);
            assertEquals(adapter.getClass().getSimpleName(), Arrays.asList("LoadBiddingPriceSuccess 100", "FailToLoadAd 600105"), events);
        }
    }

    @Test
    public void destroyedAdsOfTheNativeRenderPathsAndBannerAreReleased() throws Exception {
        Map<String, Object> template = new HashMap<>();
        template.put("nativeTemplateId", "7002001");
        // The banner is checked on both the default and the template path.
        for (Map<String, Object> extra : Arrays.asList(new HashMap<String, Object>(), template)) {
            OctopusBannerAdapter banner = new OctopusBannerAdapter();
            load(banner, "b1", 7, 0, "", extra);
            assertTrue(banner.getBannerView() != null);
            banner.destroyAd();
            assertFalse(banner.isReady());
            // destroyAd drops the banner view as well as readiness.
            assertEquals(null, banner.getBannerView());
        }
        Map<String, Object> nativeRender = new HashMap<>();
        nativeRender.put("nativeRenderType", "1");
        // Splash and interstitial are both loaded on the native-render path with ad type 2.
        WMAdBaseAdapter[] adapters = {new OctopusSplashAdAdapter(), new OctopusInterstitialAdapter()};
        for (WMAdBaseAdapter adapter : adapters) {
            load(adapter, "nr1", 2, 0, "", nativeRender);
            assertTrue(adapter.isReady());
            adapter.destroyAd();
            assertFalse(adapter.isReady());
            assertEquals(null, adapter.getChannelObject());
        }
    }

    @Test
    public void bindingToARootThatIsNoViewGroupIsAShowError() throws Exception {
        OctopusNativeAdAdapter adapter = new OctopusNativeAdAdapter();
        load(adapter, "n1", 5, 0, "1", new HashMap<>());
        WMNativeAdData ad = adapter.getNativeAdDataList().get(0);
        // A plain View as root makes binding report FailToPlayingAd 80101 after the normal load
        // events, without throwing.
        ad.bindViewForInteraction(activity, new View(activity), new ArrayList<>(), null, null);
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 100", "LoadNativeSuccessAd 1", "FailToPlayingAd 80101"), events);
    }

    @Test
    public void winAndLossNoticesReachTheServerWithTheirPrices() throws Exception {
        Map<String, Object> win = new HashMap<>();
        // The win price goes under WIN_ECPM and the loss price under ECPM, and each adapter gets
        // its own copy of the map.
        win.put(WMBidUtil.WIN_ECPM, "150");
        Map<String, Object> loss = new HashMap<>();
        loss.put(WMBidUtil.ECPM, "300");
        WMAdBaseAdapter[] winners = {new OctopusRewardVideoAdapter(), new OctopusSplashAdAdapter(), new OctopusNativeAdAdapter()};
        WMAdBaseAdapter[] losers = {new OctopusBannerAdapter(), new OctopusInterstitialAdapter()};
        for (WMAdBaseAdapter adapter : winners) {
            // Each adapter loads its own slot, named after its class.
            load(adapter, "w-" + adapter.getClass().getSimpleName(), 1, 0);
            adapter.notifyAdapterBiddingResult(true, "", new HashMap<>(win));
        }
        for (WMAdBaseAdapter adapter : losers) {
            load(adapter, "l-" + adapter.getClass().getSimpleName(), 1, 0);
            adapter.notifyAdapterBiddingResult(false, "", new HashMap<>(loss));
        }
        // Three win notices and two loss notices reach the server asynchronously.
        waitFor(() -> server.hits("win").size() == 3 && server.hits("loss").size() == 2);
        for (String hit : server.hits("win")) {
            assertTrue(hit, hit.endsWith("&price=150"));
        }
        for (String hit : server.hits("loss")) {
            // The loss map carries only ECPM, yet each loss URL still ends with reason 1002 and
            // bidder OTHER after the price 300.
            assertTrue(hit, hit.endsWith("&price=300&reason=1002&bidder=OTHER"));
        }
    }
}
