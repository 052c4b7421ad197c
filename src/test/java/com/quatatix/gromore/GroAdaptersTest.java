package com.quatatix.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.quatatix.HostRecorder;
import com.quatatix.toutiao.TouTiaoAdapterProxy;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdNativeConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.velmetra.libs.ad.AdSdkInitializer;
import com.velmetra.libs.ad.DrawFeedAd;
import com.velmetra.libs.ad.FeedAd;
import com.velmetra.libs.ad.FullScreenVideoAd;
import com.velmetra.libs.ad.RewardVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 15: the mediation host's part (init, load, show, bid notices) on the GroMore adapters. */
@RunWith(RobolectricTestRunner.class)
public class GroAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final HostRecorder hostRecorder = new HostRecorder();
    private final List<String> events = hostRecorder.events;
    private final Map<String, Object> last = hostRecorder.last;

    @Before
    @After
    public void resetSdk() {
        AdSdkInitializer.started = false;
        AdSdkInitializer.appId = null;
    }

    private static AdStrategy strategy(String placementId, String appId, int fillType) {
        AdStrategy s = new AdStrategy("tb-1", 22, appId, HostRecorder.map("placementId", placementId));
        s.setBidMode(1);
        s.setBiddingType(1);
        s.setFillType(fillType);
        s.setEcpm("12.5");
        return s;
    }

    /** The host joins a new reward adapter to the proxy and has it start the network. */
    private GroRewardAdAdapter reward(WMCustomAdapterProxy proxy, AdStrategy s, WMCustomAdapterProxy.InitListener l) {
        GroRewardAdAdapter adapter = new GroRewardAdAdapter();
        adapter.initWithAdConnector(proxy, hostRecorder.recorder(WMAdConnector.class));
        adapter.initializeSdk(app, s, l);
        return adapter;
    }

    private void load(WMAdBaseAdapter adapter, AdStrategy s) {
        adapter.loadInnerAd(app, null, new WindMillAdRequest(1, "tb-1", "user-1", null), s, false);
    }

    @Test
    public void rewardAdLoadsWithItsBidShowsRewardsAndGetsWinAndLoss() {
        GroAdapterProxy proxy = new GroAdapterProxy();
        AdStrategy s = strategy("gro-reward-1", "gro-app-1", 1);
        GroRewardAdAdapter adapter = reward(proxy, s, null);
        assertEquals(0, proxy.getInitStatus());

        load(adapter, s);
        RewardVideoAd ad = (RewardVideoAd) adapter.getChannelObject();
        assertEquals("gro-reward-1", ad.codeId);
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess", "LoadAdSuccessAd"), events);
        assertEquals(String.valueOf(ad.ecpm), ((BidPrice) last.get("LoadBiddingPriceSuccess")).getPrice());
        assertTrue(adapter.isReady());

        events.clear();
        adapter.showInnerAd(Robolectric.buildActivity(Activity.class).create().get(), null, s);
        assertEquals(12.5, ad.price, 0);
        assertEquals(Arrays.asList("StartPlayingAd", "ClickAd", "PlayEndAd", "RewardAd", "CloseAd"), events);
        Map<?, ?> reward = (Map<?, ?>) last.get("RewardAd");
        assertEquals(ad.requestId, reward.get("transId"));
        assertEquals(true, reward.get("rewardVerify"));
        assertEquals(String.valueOf(ad.ecpm), adapter.getGroEcpm());
        assertEquals(ad.requestId, adapter.getMediaExtraOption().get("request_id"));

        adapter.notifyAdapterBiddingResult(true, "", HostRecorder.map("loss_ecpm", "8.5"));
        assertEquals(8.5, ad.winPrice, 0);
        adapter.notifyAdapterBiddingResult(false, "", HostRecorder.map("ecpm", "30", "reason", "100", "adn", "19"));
        assertEquals(30, ad.lossPrice, 0);
        assertEquals("2", ad.lossReason);
        assertEquals("kuai", ad.winBidder);
    }

    @Test
    public void fullScreenFeedAndDrawHelpersLoadAndReport() {
        GroAdapterProxy proxy = new GroAdapterProxy();
        proxy.initializeADN(app, HostRecorder.map("appId", "gro-app-1"));
        WMCustomInterstitialAdapter host = new WMCustomInterstitialAdapter() {
            public void loadAd(Context c, Map<String, Object> l, Map<String, Object> s) {}
            public void showAd(Activity a, HashMap<String, String> o, Map<String, Object> s) {}
            public boolean isReady() { return false; }
            public void destroyAd() {}
        };
        host.initWithAdConnector(proxy, hostRecorder.recorder(WMAdConnector.class));
        host.updateAdStrategy(strategy("", "gro-app-1", 0));
        GroFullScreenVideoAdapter fullScreen = new GroFullScreenVideoAdapter(host, 1);
        fullScreen.load("gro-fs-1", HostRecorder.map());
        shadowOf(Looper.getMainLooper()).idle();
        FullScreenVideoAd fsAd = (FullScreenVideoAd) fullScreen.getAdObject();
        assertEquals(String.valueOf(fsAd.ecpm), ((BidPrice) last.get("LoadBiddingPriceSuccess")).getPrice());
        fullScreen.show(Robolectric.buildActivity(Activity.class).create().get(), HostRecorder.map("eCpm", "20"));
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd", "PlayEndAd", "CloseAd"), events);
        assertEquals(20, fsAd.price, 0);
        assertEquals(String.valueOf(fsAd.ecpm), host.getGroEcpm());
        fullScreen.win(9);
        assertEquals(9, fsAd.winPrice, 0);

        WMCustomNativeAdapter nativeHost = new WMCustomNativeAdapter() {
            public void loadAd(Context c, Map<String, Object> l, Map<String, Object> s) {}
            public boolean isReady() { return false; }
            public void destroyAd() {}
        };
        nativeHost.initWithAdConnector(proxy, hostRecorder.recorder(WMAdNativeConnector.class));
        List<Object> reported = new ArrayList<>();
        BaseNativeAdapter.AdLoadListener listener = new BaseNativeAdapter.AdLoadListener() {
            public void onNativeAdFailToLoad(WMAdapterError error) { reported.add(error); }
            public void onNativeAdLoadSuccess(List<WMNativeAdData> ads, AdBundle bundle) { reported.add(ads.get(0)); reported.add(bundle); }
        };
        GroFeedAdAdapter feed = new GroFeedAdAdapter(listener, 0);
        feed.loadAd(app, nativeHost, "gro-feed-1", HostRecorder.map("ad_key_width", 300));
        GroDrawAdAdapter draw = new GroDrawAdAdapter(listener, 0);
        draw.loadAd(app, nativeHost, "gro-draw-1", null);
        FeedAd feedAd = (FeedAd) ((WMNativeAdData) reported.get(0)).getOriginNativeAdData();
        DrawFeedAd drawAd = (DrawFeedAd) ((GroDrawNativeAdData) reported.get(2)).getOriginNativeAdData();
        assertEquals("gro-feed-1", feedAd.codeId);
        assertEquals(feedAd.ecpm, ((AdBundle) reported.get(1)).price, 0);
        assertEquals("gro-draw-1", drawAd.codeId);
        assertEquals(drawAd.ecpm, ((AdBundle) reported.get(3)).price, 0);
        feed.notifyWin(7);
        draw.notifyLoss(30, "2", "kuai");
        assertEquals(7, feedAd.winPrice, 0);
        assertEquals("kuai", drawAd.winBidder);
    }

    @Test
    public void missingAppIdFailsTheInitAndTheLoad() {
        GroAdapterProxy proxy = new GroAdapterProxy();
        AdStrategy s = strategy("gro-reward-1", "", 1);
        List<Integer> initFails = new ArrayList<>();
        GroRewardAdAdapter adapter = reward(proxy, s, new WMCustomAdapterProxy.InitListener() {
            public void onInitSuccess() { initFails.add(0); }
            public void onInitFail(int code, String msg) { initFails.add(code); }
        });
        assertEquals(1, proxy.getInitStatus());
        assertEquals(Arrays.asList(AdSdkInitializer.ERROR_NO_APP_ID), initFails);
        load(adapter, s);
        assertEquals(Arrays.asList("FailToLoadAd"), events);
        assertNull(adapter.getChannelObject());
    }

    @Test
    public void fillTypeZeroReportsTheLoadOnlyOnceTheVideoIsCached() {
        GroAdapterProxy proxy = new GroAdapterProxy();
        AdStrategy waits = strategy("gro-reward-1", "gro-app-1", 0);
        load(reward(proxy, waits, null), waits);
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess"), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess", "LoadAdSuccessAd"), events);
    }

    @Test
    public void loadErrorsCarryTheReasonNumberAndUnknownLossesMapToDefaults() {
        AdStrategy s = strategy("", "gro-app-1", 1);
        load(reward(new GroAdapterProxy(), s, null), s);
        WMAdapterError error = (WMAdapterError) last.get("FailToLoadAd");
        assertEquals(40006, error.getErrorCode());
        assertEquals("40006", error.getReason());
        // TouTiao's own copy of the parser: the first "reason:" number; none gives "".
        assertEquals("204", TouTiaoAdapterProxy.getReason("no fill reason:  204;reason:9"));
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
            assertEquals(HostRecorder.map("auctionPrice", "30", "lossReason", "102", "winBidder", ""), GroAdapterProxy.castBiddingInfo(false, loss));
        }
    }
}
