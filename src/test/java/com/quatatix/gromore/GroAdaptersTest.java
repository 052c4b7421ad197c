/*
 * Drives the GroMore adapters under Robolectric through a MediationHost, which logs each callback
 * as a string in events and keeps the latest payload per callback name in last. Each test builds
 * an AdStrategy, creates an adapter joined to a GroAdapterProxy and runs init, load, show and bid
 * result calls in that order. It then asserts the event order and the fields the SDK ad objects
 * record, such as price, winPrice, lossPrice, lossReason and winBidder. AdSdk.provider and the
 * AdSdkInitializer flags are static and shared by all tests, so resetSdk restores them around
 * every test, and tests that swap the provider rely on that.
 */
package com.quatatix.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.byazt.nys.SdkApi;
import com.quatatix.toutiao.TouTiaoAdapterProxy;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.velmetra.libs.Q1.A;
import com.velmetra.libs.Q1.B;
import com.velmetra.libs.Q1.U;
import com.velmetra.libs.Q1.Y;
import com.velmetra.libs.Q1.c;
import com.velmetra.libs.ad.AdManager;
import com.velmetra.libs.ad.AdNativeLoader;
import com.velmetra.libs.ad.AdSdk;
import com.velmetra.libs.ad.AdSdkInitializer;
import com.velmetra.libs.ad.AdSlot;
import com.velmetra.libs.ad.DrawFeedAd;
import com.velmetra.libs.ad.FeedAd;
import com.velmetra.libs.ad.FullScreenVideoAd;
import com.velmetra.libs.ad.RewardVideoAd;
import com.velmetra.example.MediationHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The mediation host's part (init, load, show, bid notices) on the GroMore adapters. */
@RunWith(RobolectricTestRunner.class)
public class GroAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The host uses channel 22 and app id gro-app-1, the same pair strategy() puts into each
     * AdStrategy.
     */
    private final MediationHost host = new MediationHost(22, "gro-app-1");
    /**
     * These alias the host's event log and last-payload map, so assertions read them directly;
     * clearing events between phases lets each phase be compared on its own.
     */
    private final List<String> events = host.events;
    private final Map<String, Object> last = host.last;

    /**
     * This runs both before and after each test because the flags and the provider are static. A
     * test that leaves started true or installs its own provider would otherwise leak into the
     * next test.
     */
    @Before
    @After
    public void resetSdk() {
        AdSdkInitializer.started = false;
        AdSdkInitializer.appId = null;
        AdSdk.provider = SDK;
    }

    /**
     * This is set once at class initialization, before any test replaces AdSdk.provider, so it
     * holds the default provider that resetSdk puts back.
     */
    private static final SdkApi SDK = AdSdk.provider;

    /** The SDK entry with the given ad manager (null: none yet). */
    private static SdkApi sdkWith(AdManager manager) {
        return new SdkApi() {
            @Override
            public AdManager getAdManager() {
                return manager;
            }
        };
    }

    /**
     * The strategy has bid mode and bidding type 1, ecpm 12.5 and placementId in its server
     * extras. Later shows assert a price of 12.5, matching this ecpm. fillType is left to the
     * caller: 1 reports the load at once, and 0 waits until the main looper runs, as the fill-type
     * test shows.
     */
    private static AdStrategy strategy(String placementId, String appId, int fillType) {
        AdStrategy s = new AdStrategy("tb-1", 22, appId, MediationHost.map("placementId", placementId));
        s.setBidMode(1);
        s.setBiddingType(1);
        s.setFillType(fillType);
        s.setEcpm("12.5");
        return s;
    }

    /** The host creates an adapter by class name, joins it to the proxy and has it start the network. */
    private WMAdBaseAdapter create(String className, WMCustomAdapterProxy proxy, AdStrategy s, WMCustomAdapterProxy.InitListener l) throws Exception {
        WMAdBaseAdapter adapter = MediationHost.create(className);
        adapter.initWithAdConnector(proxy, host.connector);
        // Callers pass a null listener except in the missing-app-id test, so the init outcome is
        // usually read from proxy.getInitStatus().
        adapter.initializeSdk(app, s, l);
        return adapter;
    }

    /**
     * The cast to GroRewardAdAdapter gives tests access to getGroEcpm.
     */
    private GroRewardAdAdapter reward(WMCustomAdapterProxy proxy, AdStrategy s, WMCustomAdapterProxy.InitListener l) throws Exception {
        return (GroRewardAdAdapter) create("com.quatatix.gromore.GroRewardAdAdapter", proxy, s, l);
    }

    /**
     * This calls loadInnerAd directly rather than host.load, so only the init done in create()
     * applies.
     */
    private void load(WMAdBaseAdapter adapter, AdStrategy s) {
        adapter.loadInnerAd(app, null, new WindMillAdRequest(1, "tb-1", "user-1", null), s, false);
    }

    @Test
    public void rewardAdLoadsWithItsBidShowsRewardsAndGetsWinAndLoss() throws Exception {
        GroAdapterProxy proxy = new GroAdapterProxy();
        AdStrategy s = strategy("gro-reward-1", "gro-app-1", 1);
        GroRewardAdAdapter adapter = reward(proxy, s, null);
        // 0 is the status after a successful init; the missing-manager and missing-app-id tests
        // expect 1.
        assertEquals(0, proxy.getInitStatus());

        load(adapter, s);
        // The channel object is the SDK's RewardVideoAd; its codeId shows that the strategy's
        // placementId reached the SDK.
        RewardVideoAd ad = (RewardVideoAd) adapter.getChannelObject();
        assertEquals("gro-reward-1", ad.codeId);
        // With fillType 1, the bid price and the load success are both reported before load
        // returns, with the bid first.
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess " + ad.ecpm, "LoadAdSuccessAd"), events);
        assertTrue(adapter.isReady());

        events.clear();
        adapter.showInnerAd(host.activity, null, s);
        // After the show, the ad's price is 12.5, the ecpm set by strategy().
        assertEquals(12.5, ad.price, 0);
        assertEquals(Arrays.asList("StartPlayingAd", "ClickAd", "PlayEndAd", "RewardAd true", "CloseAd"), events);
        // The reward payload carries the ad's request id as transId and a verified flag set to
        // true.
        Map<?, ?> reward = (Map<?, ?>) last.get("RewardAd");
        assertEquals(ad.requestId, reward.get("transId"));
        assertEquals(true, reward.get("rewardVerify"));
        // The adapter reports the ad's ecpm as a string, and it exposes the request id under
        // request_id.
        assertEquals(String.valueOf(ad.ecpm), adapter.getGroEcpm());
        assertEquals(ad.requestId, adapter.getMediaExtraOption().get("request_id"));

        // On a win, the loss_ecpm text "8.5" becomes the ad's winPrice of 8.5.
        adapter.notifyAdapterBiddingResult(true, "", MediationHost.map("loss_ecpm", "8.5"));
        assertEquals(8.5, ad.winPrice, 0);
        // On a loss, ecpm "30" becomes lossPrice 30, reason "100" is expected as lossReason "2",
        // and adn "19" is expected as winBidder "kuai".
        adapter.notifyAdapterBiddingResult(false, "", MediationHost.map("ecpm", "30", "reason", "100", "adn", "19"));
        assertEquals(30, ad.lossPrice, 0);
        assertEquals("2", ad.lossReason);
        assertEquals("kuai", ad.winBidder);
    }

    @Test
    public void interstitialFeedAndDrawAdaptersLoadShowAndGetTheBidResults() throws Exception {
        GroAdapterProxy proxy = new GroAdapterProxy();
        AdStrategy fs = strategy("gro-fs-1", "gro-app-1", 0);
        WMAdBaseAdapter interstitial = MediationHost.create("com.quatatix.gromore.GroInterstitialAdapter");
        // The interstitial uses fillType 0 and ad type 4, and it goes through host.load and
        // host.show rather than the direct calls.
        host.load(proxy, interstitial, fs, 4);
        host.show(interstitial, fs);
        FullScreenVideoAd fsAd = (FullScreenVideoAd) interstitial.getChannelObject();
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess " + fsAd.ecpm, "LoadAdSuccessAd", "StartPlayingAd", "ClickAd", "PlayEndAd", "CloseAd"), events);
        assertEquals(12.5, fsAd.price, 0);
        // The ad's ecpm, as a string, is offered to the host under adnEcpm in the network options.
        assertEquals(String.valueOf(fsAd.ecpm), interstitial.getNetworkOption().get("adnEcpm"));
        interstitial.notifyAdapterBiddingResult(true, "", MediationHost.map("loss_ecpm", "9"));
        assertEquals(9, fsAd.winPrice, 0);

        // Native type 0 is feed, 2 is draw; the app's native holder shows the first ad of each, the feed wins, the draw loses.
        List<FeedAd> shown = new ArrayList<>();
        for (int nativeType : new int[]{0, 2}) {
            events.clear();
            AdStrategy s = strategy("gro-native-" + nativeType, "gro-app-1", 1);
            s.setSubType(nativeType);
            WMAdBaseAdapter adapter = MediationHost.create("com.quatatix.gromore.GroNativeAdAdapter");
            host.load(proxy, adapter, s, 5);
            host.show(adapter, s);
            // The first WMNativeAdData wraps the SDK object; on the draw pass the cast to FeedAd
            // holds because the object is a DrawFeedAd.
            FeedAd ad = (FeedAd) ((List<WMNativeAdData>) last.get("LoadNativeSuccessAd")).get(0).getOriginNativeAdData();
            shown.add(ad);
            assertEquals(nativeType == 2, ad instanceof DrawFeedAd);
            // host.show placed the express view as the first child of the host's container.
            assertSame(ad.getExpressAdView(), host.container.getChildAt(0));
            // Unlike the reward ad, a native show reports only start and click, with no play end
            // or close.
            assertEquals(Arrays.asList("LoadBiddingPriceSuccess " + ad.ecpm, "LoadNativeSuccessAd 1", "StartPlayingAd", "ClickAd"), events);
            // One map serves both outcomes: the feed pass wins and reads loss_ecpm 7, and the draw
            // pass loses and reads ecpm, reason and adn.
            adapter.notifyAdapterBiddingResult(nativeType == 0, "", MediationHost.map("loss_ecpm", "7", "ecpm", "30", "reason", "100", "adn", "19"));
        }
        assertEquals(7, shown.get(0).winPrice, 0);
        assertEquals(30, shown.get(1).lossPrice, 0);
        assertEquals("kuai", shown.get(1).winBidder);
    }

    @Test
    public void withoutAnAdManagerTheInitFailsAndTheVersionIsEmpty() {
        // The provider's getAdManager returns null.
        AdSdk.provider = sdkWith(null);
        GroAdapterProxy proxy = new GroAdapterProxy();
        proxy.initializeInnerADN(app, "gro-app-1", 22, null);
        // Without an ad manager, init ends in status 1 and the SDK version falls back to an empty
        // string without throwing.
        assertEquals(1, proxy.getInitStatus());
        assertEquals("", proxy.getNetworkSdkVersion());
    }

    @Test
    public void destroyReleasesAnAdThatHasNoMediationManager() {
        AdSlot slot = new AdSlot();
        slot.codeId = "gro-fs-1";
        GroFullScreenVideoAdapter fs = new GroFullScreenVideoAdapter(null, 0);
        // getMediationManager returns null, so destroy has to release an ad that has no mediation
        // manager and still clear the ad object.
        fs.ttFullScreenVideoAd = new FullScreenVideoAd(slot) {
            @Override
            public com.velmetra.libs.ad.AdMediationManager getMediationManager() {
                return null;
            }
        };
        fs.destroy();
        assertNull(fs.getAdObject());
    }

    @Test
    public void feedAndDrawAdsThatArriveAfterTheReleaseAreDestroyed() throws Exception {
        // the SDK answers the feed and draw requests only when the test says so
        List<Runnable> pending = new ArrayList<>();
        // This collects every ad the loader created, so they can be checked after the release.
        List<FeedAd> late = new ArrayList<>();
        // The loader builds the ad at once but only queues the listener call in pending, so the
        // test can deliver it after destroyAd.
        AdSdk.provider = sdkWith(new AdManager() {
            @Override
            public AdNativeLoader createAdNative(Context context) {
                return new AdNativeLoader(context) {
                    @Override
                    public void loadFeedAd(c slot, B listener) {
                        FeedAd ad = new FeedAd(context, slot, 0, true);
                        late.add(ad);
                        pending.add(() -> listener.onFeedAdLoad(Collections.<Y>singletonList(ad)));
                    }

                    @Override
                    public void loadDrawFeedAd(c slot, A listener) {
                        DrawFeedAd ad = new DrawFeedAd(context, slot, 0);
                        late.add(ad);
                        pending.add(() -> listener.onDrawFeedAdLoad(Collections.<U>singletonList(ad)));
                    }
                };
            }
        });
        // The flag is set directly here; resetSdk sets it back to false afterwards.
        AdSdkInitializer.started = true;
        GroAdapterProxy proxy = new GroAdapterProxy();
        for (int nativeType : new int[]{0, 2}) {
            AdStrategy s = strategy("gro-native-" + nativeType, "gro-app-1", 1);
            s.setSubType(nativeType);
            WMAdBaseAdapter adapter = MediationHost.create("com.quatatix.gromore.GroNativeAdAdapter");
            // This uses the host's native connector, because the native adapter is wired by hand
            // instead of through host.load.
            adapter.initWithAdConnector(proxy, host.nativeConnector);
            adapter.initializeSdk(app, s, null);
            adapter.loadInnerAd(app, null, new WindMillAdRequest(5, "tb-1", "user-1", null), s, false);
            // The adapter is released before the SDK answers, and the queued answer is delivered
            // right after.
            adapter.destroyAd();
            // Each pass queues exactly one callback, so remove(0) runs this pass's answer.
            pending.remove(0).run();
        }
        assertEquals(2, late.size());
        for (FeedAd ad : late) {
            // Both ads that arrived after the release report a mediation manager that is not
            // ready.
            assertFalse(ad.getMediationManager().isReady());
        }
        // No callback from either released adapter reached the host.
        assertTrue(events.isEmpty());
    }

    @Test
    public void missingAppIdFailsTheInitAndTheLoad() throws Exception {
        GroAdapterProxy proxy = new GroAdapterProxy();
        AdStrategy s = strategy("gro-reward-1", "", 1);
        List<Integer> initFails = new ArrayList<>();
        // The listener records 0 for a successful init and the error code for a failed one.
        GroRewardAdAdapter adapter = reward(proxy, s, new WMCustomAdapterProxy.InitListener() {
            public void onInitSuccess() { initFails.add(0); }
            public void onInitFail(int code, String msg) { initFails.add(code); }
        });
        assertEquals(1, proxy.getInitStatus());
        // Init fails once, with the initializer's ERROR_NO_APP_ID.
        assertEquals(Arrays.asList(AdSdkInitializer.ERROR_NO_APP_ID), initFails);
        load(adapter, s);
        // The load then fails with 600105, and no ad object is created.
        assertEquals(Arrays.asList("FailToLoadAd 600105"), events);
        assertNull(adapter.getChannelObject());
    }

    @Test
    public void fillTypeZeroReportsTheLoadOnlyOnceTheVideoIsCached() throws Exception {
        GroAdapterProxy proxy = new GroAdapterProxy();
        AdStrategy waits = strategy("gro-reward-1", "gro-app-1", 0);
        load(reward(proxy, waits, null), waits);
        // Right after the load, only the bid price event is present.
        assertEquals(1, events.size());
        // Running the pending main-looper tasks lets the caching finish, and LoadAdSuccessAd then
        // follows the bid event.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(events.get(0), "LoadAdSuccessAd"), events);
    }

    @Test
    public void loadErrorsCarryTheReasonNumberAndUnknownLossesMapToDefaults() throws Exception {
        // With an empty placementId, the load fails with error code 40006, and its reason string
        // is the same number.
        AdStrategy s = strategy("", "gro-app-1", 1);
        load(reward(new GroAdapterProxy(), s, null), s);
        WMAdapterError error = (WMAdapterError) last.get("FailToLoadAd");
        assertEquals(40006, error.getErrorCode());
        assertEquals("40006", error.getReason());
        // TouTiao's own copy of the parser: the first "reason:" number; none gives "".
        assertEquals("204", TouTiaoAdapterProxy.getReason("no fill reason:  204;reason:9"));
        // "reason:" with no number after it, and null, both give an empty string from both
        // parsers.
        for (String none : new String[]{"reason: none 5", null}) {
            assertEquals("", GroAdapterProxy.getReason(none));
            assertEquals("", TouTiaoAdapterProxy.getReason(none));
        }

        // A loss with an unlisted or missing reason and bidder.
        for (String code : new String[]{"99", null}) {
            Map<String, String> loss = new HashMap<>();
            loss.put("ecpm", "30");
            loss.put("reason", code);
            loss.put("adn", code);
            // Reason "99" or null falls back to lossReason "102", and adn "99" or null gives an
            // empty winBidder, while ecpm "30" passes through as auctionPrice.
            assertEquals(MediationHost.map("auctionPrice", "30", "lossReason", "102", "winBidder", ""), GroAdapterProxy.castBiddingInfo(false, loss));
        }
    }
}
