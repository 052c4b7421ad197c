package com.hj.ks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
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

/** Job 11: the mediation host inits the Kuaishou proxies (accounts A and C) and runs each adapter. */
@RunWith(RobolectricTestRunner.class)
public class KsAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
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
        AdStrategy strategy = new AdStrategy("tb-1", 19, "", extra);
        strategy.setBidMode(1);
        strategy.setBiddingType(1);
        adapter.initWithAdConnector(proxy, connector);
        adapter.loadInnerAd(activity, container, new WindMillAdRequest(1, "tb-1", "user", null), strategy, false);
        idle();
        adapter.showInnerAd(activity, container, strategy);
        idle();
        return new ArrayList<>(events);
    }

    @Test
    public void eachAdapterLoadsWithItsBidAndShowsOnItsOwnAccount() {
        KsCustomerProxy proxyA = new KsCustomerProxy();
        KsCustomerProxyC proxyC = new KsCustomerProxyC();
        assertEquals(0, init(proxyA, "{\"appid\":\"ksA\"}"));
        assertEquals(0, init(proxyC, "{\"appid\":\"ksC\"}"));

        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 1234", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "RewardAd", "PlayEndAd", "CloseAd"), loadAndShow(proxyA, new KsCustomerReward(), "90001234"));
        assertEquals("ksA", KsAdSDK.getAppId());
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 5678", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "RewardAd", "PlayEndAd", "CloseAd"), loadAndShow(proxyC, new KsCustomerRewardC(), "90005678"));
        assertEquals("ksC", KsAdSDK.getAppId());
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 1111", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "PlayEndAd", "CloseAd"), loadAndShow(proxyA, new KsCustomerInterstitial(), "90001111"));
        assertEquals("ksA", KsAdSDK.getAppId());
        List<String> splash = Arrays.asList("LoadBiddingPriceSuccess 2222", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd", "CloseAd");
        assertEquals(splash, loadAndShow(proxyC, new KsCustomerSplashC(), "90002222"));
        assertEquals("ksC", KsAdSDK.getAppId());
        assertEquals(1, container.getChildCount());
        assertEquals(splash, loadAndShow(proxyA, new KsCustomerSplash(), "90002222"));
        assertEquals("ksA", KsAdSDK.getAppId());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void anUnparseablePosIdFailsTheLoadAndAMissingCustomInfoFailsTheInit() {
        KsCustomerProxy proxyA = new KsCustomerProxy();
        KsCustomerProxyC proxyC = new KsCustomerProxyC();
        init(proxyA, "{\"appid\":\"ksA\"}");
        init(proxyC, "{\"appid\":\"ksC\"}");
        // Same account as the SDK's (reload callback runs at once) and another account (after a re-init).
        assertEquals("FailToLoadAd 600105", loadAndShow(proxyC, new KsCustomerRewardC(), "ab12").get(0));
        assertEquals(Arrays.asList("FailToLoadAd 600105", "FailToPlayingAd 600106"),
                loadAndShow(proxyA, new KsCustomerSplash(), "ab12"));
        assertEquals("ksC", KsAdSDK.getAppId());

        assertEquals(1, init(new KsCustomerProxy(), null));
        assertEquals(1, init(new KsCustomerProxyC(), null));
    }
}
