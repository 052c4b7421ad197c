/*
 * Drives the TouTiao adapters under Robolectric through a MediationHost on channel 13, covering
 * the bidding token, init, load, show, expiry and bid notices. Each test builds an AdStrategy,
 * joins an adapter to a TouTiaoAdapterProxy and host.connector, and then asserts the event order
 * and the fields on the SDK's ad objects. SdkHolder.api and the AdSdkInitializer flags are static,
 * so resetSdk restores them before and after every test, which the test that replaces
 * SdkHolder.api relies on.
 */
package com.quatatix.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.byazt.nys.SdkApi;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.BiddingStrategy;
import com.velmetra.libs.ad.AdManager;
import com.velmetra.libs.ad.AdSdkInitializer;
import com.velmetra.libs.ad.DrawFeedAd;
import com.velmetra.libs.ad.RewardVideoAd;
import com.velmetra.libs.ad.SdkHolder;
import com.velmetra.example.MediationHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The mediation host's part (init, bidding token, load, show, bid notices) on the TouTiao/CSJ adapters. */
@RunWith(RobolectricTestRunner.class)
public class TouTiaoAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MediationHost host = new MediationHost(13, "tt-app-1");
    private final List<String> events = host.events;
    private final Map<String, Object> last = host.last;

    @Before
    @After
    public void resetSdk() {
        AdSdkInitializer.started = false;
        AdSdkInitializer.appId = null;
        SdkHolder.api = SDK;
    }

    /**
     * This is set at class initialization, before any test replaces SdkHolder.api, so it holds the
     * default that resetSdk restores.
     */
    private static final SdkApi SDK = SdkHolder.api;

    /** Channel 13 is the one the host asks for a bidding token with the user id and ad type. */
    private TouTiaoRewardVideoAdapter reward(TouTiaoAdapterProxy proxy, AdStrategy s) {
        // These are the same bidding settings and ecpm 12.5 as the GroMore strategy, and the show
        // later asserts this price.
        s.setBidMode(1);
        s.setBiddingType(1);
        s.setEcpm("12.5");
        TouTiaoRewardVideoAdapter adapter = new TouTiaoRewardVideoAdapter();
        adapter.initWithAdConnector(proxy, host.connector);
        // The listener is null, so the init result is read from proxy.getInitStatus().
        adapter.initializeSdk(app, s, null);
        return adapter;
    }

    /**
     * Each call gets a fresh, empty options map, so one request never sees options added to
     * another.
     */
    private static WindMillAdRequest request() {
        return new WindMillAdRequest(1, "tb-1", "user-1", new HashMap<>());
    }

    @Test
    public void rewardAdBidsWithATokenLoadsShowsAndGetsTheLoss() {
        TouTiaoAdapterProxy proxy = new TouTiaoAdapterProxy();
        AdStrategy s = new AdStrategy("tb-1", 13, "tt-app-1", MediationHost.map("placementId", "tt-reward-1"));
        TouTiaoRewardVideoAdapter adapter = reward(proxy, s);
        assertEquals(0, proxy.getInitStatus());

        // The recorder puts the callback name into events and its payload into last.
        adapter.loadBidding(new AdInfo(s), app, request(), s, host.recorder(BiddingStrategy.BiddingCallback.class));
        Map<?, ?> token = (Map<?, ?>) last.get("onBiddingSuccess");
        // The token is Base64 text, and decoded it joins the placement id, 7, the user id and true
        // with |.
        assertEquals("tt-reward-1|7|user-1|true", new String(Base64.decode((String) token.get("token"), 0)));

        events.clear();
        adapter.loadInnerAd(app, null, request(), s, false);
        RewardVideoAd ad = (RewardVideoAd) adapter.getChannelObject();
        String bid = "LoadBiddingPriceSuccess " + ad.getMediaExtraInfo().get("price");
        // At first only the bid price, taken from the ad's price extra, is reported.
        assertEquals(Arrays.asList(bid), events);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main-looper tasks run, the load success follows the bid.
        assertEquals(Arrays.asList(bid, "LoadAdSuccessAd"), events);

        events.clear();
        adapter.showInnerAd(host.activity, null, s);
        assertEquals(12.5, ad.price, 0);
        assertEquals(Arrays.asList("StartPlayingAd", "ClickAd", "PlayEndAd", "RewardAd true", "CloseAd"), events);
        assertEquals(ad.requestId, ((Map<?, ?>) last.get("RewardAd")).get("transId"));

        // On a loss, reason "204" is expected as lossReason "201", and adn "16" is expected as
        // winBidder "ylh".
        adapter.notifyAdapterBiddingResult(false, "", MediationHost.map("ecpm", "30", "reason", "204", "adn", "16"));
        assertEquals(30, ad.lossPrice, 0);
        assertEquals("201", ad.lossReason);
        assertEquals("ylh", ad.winBidder);
    }

    @Test
    public void aRewardAdPastItsExpirationTimeIsNotReady() {
        AdStrategy s = new AdStrategy("tb-1", 13, "tt-app-1", MediationHost.map("placementId", "tt-reward-1"));
        TouTiaoRewardVideoAdapter adapter = reward(new TouTiaoAdapterProxy(), s);
        adapter.loadInnerAd(app, null, request(), s, false);
        RewardVideoAd ad = (RewardVideoAd) adapter.getChannelObject();
        assertTrue(adapter.isReady());
        // An expiry 1 ms in the past makes isReady false, so readiness depends on the ad's
        // expiration time and not only on its presence.
        ad.expirationTimestamp = System.currentTimeMillis() - 1;
        assertFalse(adapter.isReady());
    }

    @Test
    public void withoutAnAdManagerTheInitFailsAndTheVersionIsEmpty() {
        // The SDK entry's getAdManager returns null.
        SdkHolder.api = new SdkApi() {
            @Override
            public AdManager getAdManager() {
                return null;
            }
        };
        TouTiaoAdapterProxy proxy = new TouTiaoAdapterProxy();
        proxy.initializeInnerADN(app, "tt-app-1", 13, null);
        assertEquals(1, proxy.getInitStatus());
        assertEquals("", proxy.getNetworkSdkVersion());
    }

    @Test
    public void nativeAdapterLoadsDrawAdsWithThePriceAndPassesTheWin() throws Exception {
        AdStrategy s = new AdStrategy("tb-1", 13, "tt-app-1", MediationHost.map("placementId", "tt-draw-1"));
        s.setBidMode(1);
        s.setBiddingType(1);
        // The host creates the adapter by class name.
        WMCustomNativeAdapter adapter = MediationHost.create("com.quatatix.toutiao.TouTiaoNativeAdAdapter");
        // The native adapter is loaded with ad type 5 through host.load, and the draw ad's codeId
        // shows that the placement reached the SDK.
        host.load(new TouTiaoAdapterProxy(), adapter, s, 5);
        List<WMNativeAdData> ads = (List<WMNativeAdData>) last.get("LoadNativeSuccessAd");
        DrawFeedAd ad = (DrawFeedAd) ads.get(0).getOriginNativeAdData();
        assertEquals("tt-draw-1", ad.codeId);
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess " + ad.ecpm, "LoadNativeSuccessAd 1"), events);
        // The adapter exposes the ad's request id under request_id.
        assertEquals(ad.requestId, adapter.getMediaExtraOption().get("request_id"));
        adapter.notifyAdapterBiddingResult(true, "", MediationHost.map("loss_ecpm", "7"));
        // On a win, the loss_ecpm text "7" becomes the ad's winPrice.
        assertEquals(7, ad.winPrice, 0);
    }

    @Test
    public void missingAppIdFailsTheInitTheBidAndTheLoad() {
        TouTiaoAdapterProxy proxy = new TouTiaoAdapterProxy();
        // The strategy's app id is null, so init fails with status 1.
        AdStrategy s = new AdStrategy("tb-1", 13, null, MediationHost.map("placementId", "tt-reward-1"));
        TouTiaoRewardVideoAdapter adapter = reward(proxy, s);
        assertEquals(1, proxy.getInitStatus());

        adapter.loadBidding(new AdInfo(s), app, request(), s, host.recorder(BiddingStrategy.BiddingCallback.class));
        adapter.loadInnerAd(app, null, request(), s, false);
        // Together the bid and the load produce onBiddingFail and two FailToLoadAd 600105 events,
        // and no ad object is created.
        assertEquals(Arrays.asList("onBiddingFail", "FailToLoadAd 600105", "FailToLoadAd 600105"), events);
        assertNull(adapter.getChannelObject());
    }
}
