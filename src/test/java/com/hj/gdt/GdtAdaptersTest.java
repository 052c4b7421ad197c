package com.hj.gdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.velmetra.libs.ads.AdsManager;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.strategy.AdStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 12: the mediation host inits the GDT proxy and runs its reward and interstitial adapters. */
@RunWith(RobolectricTestRunner.class)
public class GdtAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private android.content.Context loadContext = activity;
    private final List<String> events = new ArrayList<>();
    private final WMAdConnector connector = (WMAdConnector) Proxy.newProxyInstance(
            WMAdConnector.class.getClassLoader(), new Class<?>[]{WMAdConnector.class}, (p, m, a) -> {
                Object x = a.length > 2 ? a[2] : "";
                events.add((m.getName().replace("adapterDid", "") + " " + (x instanceof BidPrice ? ((BidPrice) x).getPrice()
                        : x instanceof WMAdapterError ? ((WMAdapterError) x).getErrorCode() : "")).trim());
                return null;
            });

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int init(WMCustomAdapterProxy proxy, String customInfo) {
        Map<String, Object> extra = new HashMap<>();
        if (customInfo != null) extra.put("custom_info", customInfo);
        proxy.initializeADN(activity, extra);
        idle();
        return proxy.getInitStatus();
    }

    /** Loads with bidding type 1, then shows; answers what reached the connector. */
    private List<String> loadAndShow(WMCustomAdapterProxy proxy, WMAdBaseAdapter adapter, String placementId) {
        events.clear();
        Map<String, Object> extra = new HashMap<>();
        extra.put("placementId", placementId);
        AdStrategy strategy = new AdStrategy("tb-1", 16, "", extra);
        strategy.setBidMode(1);
        strategy.setBiddingType(1);
        adapter.initWithAdConnector(proxy, connector);
        adapter.loadInnerAd(loadContext, container, new WindMillAdRequest(1, "tb-1", "user", null), strategy, false);
        idle();
        adapter.showInnerAd(activity, container, strategy);
        idle();
        return new ArrayList<>(events);
    }

    private static String gdtAppId() throws Exception {
        java.lang.reflect.Field f = GDTAdSdk.class.getDeclaredField("appId");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    @Test
    public void adaptersLoadWithTheirBidAndShowAfterReInitOnTheProxysAccount() throws Exception {
        GdtCustomerProxy proxy = new GdtCustomerProxy();
        assertEquals(0, init(proxy, "{\"appid\":\"gdtA\"}"));
        // The app's own code moves the SDK to its other account.
        AdsManager.reloadGdtChannel(activity, "gdtB");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 4321", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "RewardAd", "PlayEndAd", "CloseAd"), loadAndShow(proxy, new GdtCustomerReward(), "70004321"));
        assertEquals("gdtA", gdtAppId());
        AdsManager.reloadGdtChannel(activity, "gdtB");
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 8765", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "PlayEndAd", "CloseAd"), loadAndShow(proxy, new GdtCustomerInterstitial(), "70008765"));
        assertEquals("gdtA", gdtAppId());
    }

    @Test
    public void aBadPosIdOrContextFailsTheLoadAndAMissingCustomInfoFailsTheInit() {
        GdtCustomerProxy proxy = new GdtCustomerProxy();
        init(proxy, "{\"appid\":\"gdtA\"}");
        assertEquals(Arrays.asList("FailToLoadAd 4002", "FailToPlayingAd 600106"),
                loadAndShow(proxy, new GdtCustomerReward(), "70-01"));
        assertEquals(Arrays.asList("FailToLoadAd 4002", "FailToPlayingAd 600106"),
                loadAndShow(proxy, new GdtCustomerInterstitial(), "70-01"));
        loadContext = activity.getApplication();
        assertEquals(Arrays.asList("FailToLoadAd 600105", "FailToPlayingAd 600106"),
                loadAndShow(proxy, new GdtCustomerInterstitial(), "70008765"));

        assertEquals(1, init(new GdtCustomerProxy(), null));
    }
}
