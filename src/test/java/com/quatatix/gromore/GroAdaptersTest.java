package com.quatatix.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.quatatix.HostRecorder;
import com.quatatix.toutiao.TouTiaoAdapterProxy;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdBaseConnector;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdNativeConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.velmetra.libs.ad.AdSdkInitializer;
import com.velmetra.libs.ad.DrawFeedAd;
import com.velmetra.libs.ad.FeedAd;
import com.velmetra.libs.ad.FullScreenVideoAd;
import com.velmetra.libs.ad.RewardVideoAd;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.holder.NativeAdHolder;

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

    /** The host creates an adapter by class name, joins it to the proxy and has it start the network. */
    private WMAdBaseAdapter create(String className, WMCustomAdapterProxy proxy, Class<? extends WMAdBaseConnector> connector, AdStrategy s, WMCustomAdapterProxy.InitListener l) throws Exception {
        WMAdBaseAdapter adapter = (WMAdBaseAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
        adapter.initWithAdConnector(proxy, hostRecorder.recorder(connector));
        adapter.initializeSdk(app, s, l);
        return adapter;
    }

    private GroRewardAdAdapter reward(WMCustomAdapterProxy proxy, AdStrategy s, WMCustomAdapterProxy.InitListener l) throws Exception {
        return (GroRewardAdAdapter) create("com.quatatix.gromore.GroRewardAdAdapter", proxy, WMAdConnector.class, s, l);
    }

    private void load(WMAdBaseAdapter adapter, AdStrategy s) {
        adapter.loadInnerAd(app, null, new WindMillAdRequest(1, "tb-1", "user-1", null), s, false);
    }

    @Test
    public void rewardAdLoadsWithItsBidShowsRewardsAndGetsWinAndLoss() throws Exception {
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
    public void interstitialFeedAndDrawAdaptersLoadShowAndGetTheBidResults() throws Exception {
        GroAdapterProxy proxy = new GroAdapterProxy();
        AdStrategy fs = strategy("gro-fs-1", "gro-app-1", 0);
        WMAdBaseAdapter interstitial = create("com.quatatix.gromore.GroInterstitialAdapter", proxy, WMAdConnector.class, fs, null);
        load(interstitial, fs);
        shadowOf(Looper.getMainLooper()).idle();
        FullScreenVideoAd fsAd = (FullScreenVideoAd) interstitial.getChannelObject();
        assertEquals(String.valueOf(fsAd.ecpm), ((BidPrice) last.get("LoadBiddingPriceSuccess")).getPrice());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        interstitial.showInnerAd(activity, null, fs);
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd", "PlayEndAd", "CloseAd"), events);
        assertEquals(12.5, fsAd.price, 0);
        assertEquals(String.valueOf(fsAd.ecpm), interstitial.getNetworkOption().get("adnEcpm"));
        interstitial.notifyAdapterBiddingResult(true, "", HostRecorder.map("loss_ecpm", "9"));
        assertEquals(9, fsAd.winPrice, 0);

        // Native type 0 is feed, 2 is draw; the native holder shows the first ad of each, the feed wins, the draw loses.
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        List<FeedAd> shown = new ArrayList<>();
        for (int nativeType : new int[]{0, 2}) {
            events.clear();
            AdStrategy s = strategy("gro-native-" + nativeType, "gro-app-1", 1);
            s.setSubType(nativeType);
            WMAdBaseAdapter adapter = create("com.quatatix.gromore.GroNativeAdAdapter", proxy, WMAdNativeConnector.class, s, null);
            load(adapter, s);
            List<WMNativeAdData> ads = (List<WMNativeAdData>) last.get("LoadNativeSuccessAd");
            FeedAd ad = (FeedAd) ads.get(0).getOriginNativeAdData();
            shown.add(ad);
            assertEquals(nativeType == 2, ad instanceof DrawFeedAd);
            assertEquals(String.valueOf(ad.ecpm), ((BidPrice) last.get("LoadBiddingPriceSuccess")).getPrice());
            // The mediation SDK's native ad answers the list its custom adapter loaded.
            new AdEventHandler(8, frame, new NativeAdHolder(new WMNativeAd(activity, null) {
                public List<WMNativeAdData> getNativeADDataList() { return ads; }
            }), false).onFeedAdLoad(s.getPlacementId());
            assertSame(ad.getExpressAdView(), frame.getChildAt(0));
            frame.getChildAt(0).performClick();
            assertEquals(Arrays.asList("LoadBiddingPriceSuccess", "LoadNativeSuccessAd", "StartPlayingAd", "ClickAd"), events);
            adapter.notifyAdapterBiddingResult(nativeType == 0, "", HostRecorder.map("loss_ecpm", "7", "ecpm", "30", "reason", "100", "adn", "19"));
        }
        assertEquals(7, shown.get(0).winPrice, 0);
        assertEquals(30, shown.get(1).lossPrice, 0);
        assertEquals("kuai", shown.get(1).winBidder);
    }

    @Test
    public void missingAppIdFailsTheInitAndTheLoad() throws Exception {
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
    public void fillTypeZeroReportsTheLoadOnlyOnceTheVideoIsCached() throws Exception {
        GroAdapterProxy proxy = new GroAdapterProxy();
        AdStrategy waits = strategy("gro-reward-1", "gro-app-1", 0);
        load(reward(proxy, waits, null), waits);
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess"), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess", "LoadAdSuccessAd"), events);
    }

    @Test
    public void loadErrorsCarryTheReasonNumberAndUnknownLossesMapToDefaults() throws Exception {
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
