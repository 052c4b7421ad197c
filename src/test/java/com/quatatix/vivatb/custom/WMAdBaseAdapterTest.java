/*
 * Drives the base adapter's init gating, load gating, bid-check gate and bidding through the
 * Kuaishou reward and interstitial adapters attached to a MediationHost. The host's events list
 * records every connector callback as a string. Each test builds a proxy, either inits it through
 * the host or leaves it uninitialised, binds an adapter to it with initWithAdConnector, then calls
 * loadInnerAd or loadBidding and idles the main looper before reading events. Channel configs 1019
 * and 1020 live in the ChannelConfigManager singleton, so tearDown clears their custom info to
 * keep later tests from seeing them.
 */
package com.quatatix.vivatb.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velmetra.example.MediationHost;
import com.hj.ks.KsCustomerInterstitial;
import com.hj.ks.KsCustomerProxy;
import com.hj.ks.KsCustomerReward;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.BiddingStrategy;
import com.quatatix.vivatb.strategy.ChannelConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The base adapter's init and load gating, bid-check gate and bidding, through the Kuaishou adapters. */
@RunWith(RobolectricTestRunner.class)
public class WMAdBaseAdapterTest {
    /**
     * The host is built for channel 19 with an empty app id, and every field below reads from it,
     * so the adapters in a test all report to the same connector and the same events list.
     */
    private final MediationHost host = new MediationHost(19, "");
    private final Activity activity = host.activity;
    private final FrameLayout container = host.container;
    private final List<String> events = host.events;
    private final WMAdConnector connector = host.connector;
    private final WindMillAdRequest request = new WindMillAdRequest(1, "tb-1", "user", null);

    /**
     * Only "placementId" goes into the extra map; the first argument "tb-1" is the id the bidding
     * test later finds under "tobidId" in the server extras.
     */
    private static AdStrategy strategy(int channelId, String placementId) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("placementId", placementId);
        return new AdStrategy("tb-1", channelId, "", extra);
    }

    @After
    public void tearDown() throws Exception {
        // The manager is a singleton, so custom info set by one test would otherwise still be
        // there for the next.
        ChannelConfigManager.getInstance().getChannelConfig(1019).setCustomInfo(null);
        ChannelConfigManager.getInstance().getChannelConfig(1020).setCustomInfo(null);
    }

    /**
     * Clears events before loading so the list holds only this load's callbacks, and returns the
     * same list object; a caller must compare it before the next call to load, because that call
     * clears it again.
     */
    private List<String> load(WMAdBaseAdapter adapter, AdStrategy strategy) {
        events.clear();
        adapter.loadInnerAd(activity, container, request, strategy, false);
        // Without idling, callbacks posted to the main looper would not have run, and the list
        // could still be empty.
        MediationHost.idle();
        return events;
    }

    /**
     * The host inits the proxy with the custom info {"appid":"ksA"}, so adapters bound to it see a
     * finished, successful init.
     */
    private KsCustomerProxy initialisedProxy() {
        KsCustomerProxy proxy = new KsCustomerProxy();
        host.init(proxy, "{\"appid\":\"ksA\"}");
        return proxy;
    }

    @Test
    public void aLoadWaitsForTheProxysInitAndFailsWhenTheInitFails() throws Exception {
        // The mediation server's config of two custom channels: one with an app id, one without.
        ChannelConfigManager.getInstance().getChannelConfig(1019).setCustomInfo("{\"appid\":\"ksG\"}");
        // The app id here is the empty string, so this channel's init ends in failure while
        // channel 1019's succeeds.
        ChannelConfigManager.getInstance().getChannelConfig(1020).setCustomInfo("{\"appid\":\"\"}");
        for (int channel : new int[]{1019, 1020}) {
            events.clear();
            KsCustomerProxy proxy = new KsCustomerProxy();
            KsCustomerReward adapter = new KsCustomerReward();
            AdStrategy strategy = strategy(channel, "90001234");
            adapter.initWithAdConnector(proxy, connector);
            adapter.initializeSdk(activity, strategy, null);
            // initializeSdk only starts the init; the adapter reports isInitializing until the
            // looper runs.
            assertTrue(adapter.isInitializing());
            adapter.loadInnerAd(activity, container, request, strategy, false);
            // A load asked for during init is held: nothing reaches the connector until the init
            // settles.
            assertEquals(Collections.emptyList(), events);
            MediationHost.idle();
            // Once the looper idles, the held load follows the init result: 1019 loads, and 1020
            // fails with code 40001 with no separate load attempt.
            assertEquals(channel == 1019 ? Arrays.asList("LoadAdSuccessAd") : Arrays.asList("FailToLoadAd 40001"), events);
            assertEquals(channel == 1019, adapter.isInitSuccess());
        }
        // A proxy whose init never started fails the load at once.
        events.clear();
        KsCustomerReward adapter = new KsCustomerReward();
        // This proxy is never passed to initializeSdk, so the adapter has no init to wait for.
        adapter.initWithAdConnector(new KsCustomerProxy(), connector);
        adapter.loadInnerAd(activity, container, request, strategy(1019, "90001234"), false);
        // The failure is reported synchronously, with code 600105, and needs no idle.
        assertEquals(Arrays.asList("FailToLoadAd 600105"), events);
    }

    @Test
    public void aLoadThatThrowsIsReportedAsALoadFailure() throws Exception {
        // The anonymous adapter's loadCustomAd throws; the base adapter turns the exception into
        // the same 600105 load failure that an uninitialised proxy gives, instead of letting it
        // escape.
        WMAdBaseAdapter adapter = new WMAdBaseAdapter() {
            public boolean isReady() {
                return false;
            }

            public void destroyAd() {
            }

            public void loadCustomAd(Context context, ViewGroup viewGroup, WindMillAdRequest request, AdStrategy strategy) {
                throw new IllegalStateException("network SDK missing");
            }

            public void showCustomAd(Activity activity, ViewGroup frameLayout, AdStrategy strategy) {
            }
        };
        adapter.initWithAdConnector(initialisedProxy(), connector);
        assertEquals(Arrays.asList("FailToLoadAd 600105"), load(adapter, strategy(19, "90001234")));
    }

    @Test
    public void aBidCheckedSourceAnswersFromItsPendingAdUntilItIsShown() throws Exception {
        KsCustomerProxy proxy = initialisedProxy();
        KsCustomerInterstitial adapter = new KsCustomerInterstitial();
        adapter.initWithAdConnector(proxy, connector);
        AdStrategy strategy = strategy(19, "90001111");
        strategy.setBidMode(1);
        strategy.setBiddingType(1);
        // Bid mode, bidding type and the bid-check flag together send the load through the
        // bid-check path, which reports a bidding price before the load success.
        strategy.setNeedBidCheck(true);

        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 1111", "LoadAdSuccessAd"), load(adapter, strategy));
        // isLoadSuccess stays true while the loaded ad has not been shown.
        assertTrue(adapter.isLoadSuccess());
        // Answered from the pending ad: no new request, so no new bid.
        assertEquals(Arrays.asList("LoadAdSuccessAd"), load(adapter, strategy));
        // Showing consumes the pending ad, so isLoadSuccess turns false and the next load must
        // request and bid again.
        adapter.showInnerAd(activity, container, strategy);
        MediationHost.idle();
        assertFalse(adapter.isLoadSuccess());
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 1111", "LoadAdSuccessAd"), load(adapter, strategy));
    }

    @Test
    public void biddingReportsTheFailureCodeAndNoticesFollowTheStrategy() throws Exception {
        // Records 0 for each bidding success and the failure code for each failure, so the order
        // of outcomes can be compared as one list.
        List<Integer> codes = new ArrayList<>();
        BiddingStrategy.BiddingCallback callback = new BiddingStrategy.BiddingCallback() {
            public void onBiddingSuccess(AdInfo info, AdStrategy s, Map<String, String> token) {
                codes.add(0);
            }

            public void onBiddingFail(AdInfo info, AdStrategy s, int code, String message) {
                codes.add(code);
            }
        };
        KsCustomerProxy proxy = initialisedProxy();
        KsCustomerReward adapter = new KsCustomerReward();
        adapter.initWithAdConnector(proxy, connector);
        AdStrategy strategy = strategy(19, "90001234");
        // The proxy is initialised, but the network returns no bidding token, so the callback gets
        // code 3; the ids are still written into the strategy's server extras.
        adapter.loadBidding(new AdInfo(strategy), activity, request, strategy, callback);
        // Initialised, but the network gives no bidding token; the tracking ids go to the source's extras.
        assertEquals(Arrays.asList(3), codes);
        assertEquals("tb-1", strategy.getServerExtra().get("tobidId"));
        assertEquals(request.getLoadId(), strategy.getServerExtra().get("loadId"));
        KsCustomerReward notInitialised = new KsCustomerReward();
        notInitialised.initWithAdConnector(new KsCustomerProxy(), connector);
        notInitialised.loadBidding(new AdInfo(strategy), activity, request, strategy, callback);
        // Without an initialised proxy, bidding fails with code 2, distinct from the no-token code
        // 3.
        assertEquals(Arrays.asList(3, 2), codes);
        // Both bidding calls also leave a 600105 load failure on the shared events list.
        assertEquals(Arrays.asList("FailToLoadAd 600105", "FailToLoadAd 600105"), events);

        // With "win_notice" set to "0", a win adds nothing to its map, while a loss still puts the
        // source's AdInfo into its map under "AdInfo".
        strategy.getNoticeParams().put("win_notice", "0");
        Map<String, Object> win = new HashMap<>();
        adapter.notifyAdapterBiddingResult(true, "", win);
        Map<String, Object> loss = new HashMap<>();
        adapter.notifyAdapterBiddingResult(false, "lower price", loss);
        assertTrue(win.isEmpty());
        assertTrue(loss.get("AdInfo") instanceof AdInfo);
    }
}
