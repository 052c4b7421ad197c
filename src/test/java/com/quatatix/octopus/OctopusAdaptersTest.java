package com.quatatix.octopus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.octopus.ad.AdActivity;
import com.octopus.server.AdServerStub;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdNativeConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.velmetra.libs.ad3.AdConfig;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The mediation host's part for each Octopus adapter, against the loopback ad server. */
@RunWith(RobolectricTestRunner.class)
public class OctopusAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final OctopusAdapterProxy proxy = new OctopusAdapterProxy();
    private AdServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub();
        server.noFillSlots.add("empty");
        AdConfig.getInstance().serverAddress = server.address();
        // the device plays any video as a 4 s clip
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        AdContent.activeAd = null;
        AdConfig.instance = null;
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean has(String event) {
        return events.contains(event);
    }

    /** Inits the network through the proxy (once) and loads the adapter, as the mediation SDK does. */
    private AdStrategy load(WMAdBaseAdapter adapter, String slot, int adType, int subType, String slotType, Map<String, Object> extra) throws Exception {
        Map<String, Object> serverExtra = new HashMap<>(extra);
        serverExtra.put("placementId", slot);
        AdStrategy strategy = new AdStrategy("tb-" + slot, 50, "app-1", serverExtra);
        strategy.setSubType(subType);
        strategy.setSlotType(slotType);
        strategy.setBidMode(1);
        strategy.setBiddingType(1);
        events.clear();
        adapter.initWithAdConnector(proxy, new Connector());
        adapter.initializeSdk(app, strategy, null);
        adapter.loadInnerAd(app, null, new WindMillAdRequest(adType, "tb-" + slot, "user-1", new HashMap<>()), strategy, false);
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("loaded") || e.startsWith("loadFail")));
        return strategy;
    }

    private AdStrategy load(WMAdBaseAdapter adapter, String slot, int adType, int subType) throws Exception {
        return load(adapter, slot, adType, subType, "", new HashMap<>());
    }

    private FrameLayout container(int height) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new FrameLayout.LayoutParams(-1, height));
        return container;
    }

    /** The activity the ad asked Android to start, created as Android would. */
    private Activity started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static TextView closeButton(View v) {
        if (v instanceof TextView && "×".contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = closeButton(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    class Connector implements WMAdConnector, WMAdNativeConnector {
        public void adapterDidFailToLoadAd(WMAdBaseAdapter a, AdStrategy s, WMAdapterError e) { events.add("loadFail " + e.getErrorCode()); }
        public void adapterDidLoadBiddingPriceSuccess(WMAdBaseAdapter a, AdStrategy s, BidPrice p) { events.add("price " + p.getPrice()); }
        public void adapterDidLoadAdSuccessAd(WMAdBaseAdapter a, AdStrategy s) { events.add("loaded"); }
        public void adapterDidStartPlayingAd(WMAdBaseAdapter a, AdStrategy s) { events.add("show"); }
        public void adapterDidPlayEndAd(WMAdBaseAdapter a, AdStrategy s) { events.add("end"); }
        public void adapterDidClickAd(WMAdBaseAdapter a, AdStrategy s) { events.add("click"); }
        public void adapterDidSkipAd(WMAdBaseAdapter a, AdStrategy s) { events.add("skip"); }
        public void adapterDidCloseAd(WMAdBaseAdapter a, AdStrategy s) { events.add("close"); }
        public void adapterDidFailToPlayingAd(WMAdBaseAdapter a, AdStrategy s, WMAdapterError e) { events.add("playFail " + e.getErrorCode()); }
        public void adapterDidRewardAd(WMAdBaseAdapter a, AdStrategy s, boolean r, Map<String, Object> x) { events.add("reward " + r); }
        public void adapterDidLoadNativeSuccessAd(WMAdBaseAdapter a, AdStrategy s, List<WMNativeAdData> ads) { events.add("loaded " + ads.size()); }
        public void adapterDidStartPlayingAd(WMAdBaseAdapter a, AdStrategy s, WMNativeAdData ad) { events.add("show"); }
        public void adapterDidClickAd(WMAdBaseAdapter a, AdStrategy s, WMNativeAdData ad) { events.add("click"); }
        public void adapterDidFailToPlayingAd(WMAdBaseAdapter a, AdStrategy s, WMNativeAdData ad, WMAdapterError e) { events.add("playFail " + e.getErrorCode()); }
    }

    @Test
    public void bannerOfBothPathsIsShownInTheContainerAndReportsImpressionAndClick() throws Exception {
        Map<String, Object> template = new HashMap<>();
        template.put("nativeTemplateId", "7002001");
        for (Map<String, Object> extra : Arrays.asList(new HashMap<String, Object>(), template)) {
            server.hits.clear();
            OctopusBannerAdapter adapter = new OctopusBannerAdapter();
            AdStrategy strategy = load(adapter, "b1", 7, 0, "", extra);
            assertEquals(0, proxy.getInitStatus());
            assertTrue(server.adRequests.get(0).contains("\"appid\":\"app-1\""));
            assertEquals(Arrays.asList("price 100", "loaded"), events);
            assertTrue(adapter.isReady());

            FrameLayout container = container(300);
            adapter.showInnerAd(activity, container, strategy);
            waitFor(() -> has("show") && !server.hits("imp").isEmpty());
            assertEquals(1, container.getChildCount());
            assertEquals(1, server.hits("imp").size());

            container.getChildAt(0).performClick();
            waitFor(() -> !server.hits("click").isEmpty());
            assertTrue(has("click"));
        }
    }

    @Test
    public void splashIsShownInTheContainerAndClosesAfterItsCountdown() throws Exception {
        Map<String, Object> nativeRender = new HashMap<>();
        nativeRender.put("nativeRenderType", "1");
        for (Map<String, Object> extra : Arrays.asList(new HashMap<String, Object>(), nativeRender)) {
            OctopusSplashAdAdapter adapter = new OctopusSplashAdAdapter();
            AdStrategy strategy = load(adapter, "s1", 2, 0, "", extra);
            assertTrue(adapter.isReady());
            FrameLayout container = container(-1);
            adapter.showInnerAd(activity, container, strategy);
            waitFor(() -> has("show"));
            assertEquals(1, container.getChildCount());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertFalse(has("close"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(Arrays.asList("price 100", "loaded", "show", "close"), events);
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void interstitialAndFullScreenAreShownInTheirActivityClickedAndClosed() throws Exception {
        for (int subType : new int[]{0, 1}) {
            server.hits.clear();
            OctopusInterstitialAdapter adapter = new OctopusInterstitialAdapter();
            AdStrategy strategy = load(adapter, "i" + subType, 4, subType);
            assertTrue(adapter.isReady());
            adapter.showInnerAd(activity, null, strategy);
            AdActivity shown = (AdActivity) started();
            waitFor(() -> has("show") && !server.hits("imp").isEmpty());

            tap(shown.controller.activeAd.getView());
            waitFor(() -> !server.hits("click").isEmpty());
            assertTrue(has("click"));
            closeButton(shown.controller.container).performClick();
            assertTrue(has("close"));
            assertTrue(shown.isFinishing());
        }
        Map<String, Object> nativeRender = new HashMap<>();
        nativeRender.put("nativeRenderType", "1");
        OctopusInterstitialAdapter adapter = new OctopusInterstitialAdapter();
        AdStrategy strategy = load(adapter, "i2", 4, 0, "", nativeRender);
        adapter.showInnerAd(activity, null, strategy);
        waitFor(() -> has("show"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        closeButton(dialog.getWindow().getDecorView()).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("price 100", "loaded", "show", "close"), events);
    }

    @Test
    public void rewardVideoPlaysWhenShownAndRewardsOnceOnCompletion() throws Exception {
        OctopusRewardVideoAdapter adapter = new OctopusRewardVideoAdapter();
        AdStrategy strategy = load(adapter, "r1", 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(server.hits("start").isEmpty());

        adapter.showInnerAd(activity, null, strategy);
        AdActivity shown = (AdActivity) started();
        waitFor(() -> has("show"));
        assertFalse(has("reward true"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> server.hits("complete").size() == 1);
        assertEquals(Arrays.asList("price 100", "loaded", "show", "end", "reward true"), events);

        closeButton(shown.controller.container).performClick();
        assertTrue(has("close"));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void nativeFeedDrawAndSelfRenderAdsAreRenderedBoundAndReportShowAndClick() throws Exception {
        // express feed (slot type 0) and draw (sub type 2): the session renders the view
        for (String[] c : new String[][]{{"n0", "0", "0"}, {"d1", "1", "2"}}) {
            server.hits.clear();
            OctopusNativeAdAdapter adapter = new OctopusNativeAdAdapter();
            load(adapter, c[0], 5, Integer.parseInt(c[2]), c[1], new HashMap<>());
            assertEquals(Arrays.asList("price 100", "loaded 1"), events);
            WMNativeAdData ad = adapter.getNativeAdDataList().get(0);
            assertTrue(ad.isExpressAd());
            ad.render();
            View view = ad.getExpressAdView();
            container(-1).addView(view, new FrameLayout.LayoutParams(-1, -2));
            waitFor(() -> has("show") && !server.hits("imp").isEmpty());
            // laid out at the creative's 16:9 and the creative loaded
            assertEquals(view.getWidth() * 9 / 16, view.getHeight(), 1);
            view.performClick();
            waitFor(() -> !server.hits("click").isEmpty());
            assertTrue(has("click"));
        }
        // self-render (slot type 1): the app's own views are bound
        server.hits.clear();
        OctopusNativeAdAdapter adapter = new OctopusNativeAdAdapter();
        load(adapter, "n1", 5, 0, "1", new HashMap<>());
        WMNativeAdData ad = adapter.getNativeAdDataList().get(0);
        assertFalse(ad.isExpressAd());
        FrameLayout container = container(-1);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        container.addView(title, new FrameLayout.LayoutParams(-1, 200));
        assertEquals("NATIVE ad for n1", ad.getTitle());
        assertEquals("查看详情", ad.getCTAText());
        ad.bindViewForInteraction(activity, container, new ArrayList<>(Arrays.asList(title)), null, null);
        waitFor(() -> has("show"));
        title.performClick();
        waitFor(() -> !server.hits("click").isEmpty());
        assertEquals(Arrays.asList("price 100", "loaded 1", "show", "click"), events);
    }

    @Test
    public void aSlotWithoutAnAdFailsEachFormatWith80100() throws Exception {
        WMAdBaseAdapter[] adapters = {new OctopusBannerAdapter(), new OctopusSplashAdAdapter(),
                new OctopusInterstitialAdapter(), new OctopusRewardVideoAdapter(), new OctopusNativeAdAdapter()};
        for (WMAdBaseAdapter adapter : adapters) {
            load(adapter, "empty", 1, 0);
            assertEquals(adapter.getClass().getSimpleName(), Arrays.asList("loadFail 80100"), events);
            assertFalse(adapter.isReady());
        }
    }

    @Test
    public void winAndLossNoticesReachTheServerWithTheirPrices() throws Exception {
        Map<String, Object> win = new HashMap<>();
        win.put(WMBidUtil.WIN_ECPM, "150");
        Map<String, Object> loss = new HashMap<>();
        loss.put(WMBidUtil.ECPM, "300");
        WMAdBaseAdapter[] winners = {new OctopusRewardVideoAdapter(), new OctopusSplashAdAdapter(), new OctopusNativeAdAdapter()};
        WMAdBaseAdapter[] losers = {new OctopusBannerAdapter(), new OctopusInterstitialAdapter()};
        for (WMAdBaseAdapter adapter : winners) {
            load(adapter, "w-" + adapter.getClass().getSimpleName(), 1, 0);
            adapter.notifyAdapterBiddingResult(true, "", new HashMap<>(win));
        }
        for (WMAdBaseAdapter adapter : losers) {
            load(adapter, "l-" + adapter.getClass().getSimpleName(), 1, 0);
            adapter.notifyAdapterBiddingResult(false, "", new HashMap<>(loss));
        }
        waitFor(() -> server.hits("win").size() == 3 && server.hits("loss").size() == 2);
        for (String hit : server.hits("win")) {
            assertTrue(hit, hit.endsWith("&price=150"));
        }
        for (String hit : server.hits("loss")) {
            assertTrue(hit, hit.endsWith("&price=300&reason=1002&bidder=OTHER"));
        }
    }
}
