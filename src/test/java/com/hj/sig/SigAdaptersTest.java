package com.hj.sig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;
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

/** Job 14: the mediation host inits the Sigmob proxy and runs its reward and interstitial adapters. */
@RunWith(RobolectricTestRunner.class)
public class SigAdaptersTest {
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
        AdStrategy strategy = new AdStrategy("tb-1", 9, "", extra);
        strategy.setBidMode(1);
        strategy.setBiddingType(1);
        adapter.initWithAdConnector(proxy, connector);
        adapter.loadInnerAd(activity, container, new WindMillAdRequest(1, "tb-1", "user", null), strategy, false);
        idle();
        adapter.showInnerAd(activity, container, strategy);
        idle();
        return new ArrayList<>(events);
    }

    /** Another user of the SDK in the app (the mediation's own Sigmob network) moves it to its account. */
    private void moveSdkTo(String appId) throws Exception {
        java.lang.reflect.Field b = WindAds.class.getDeclaredField("b");
        b.setAccessible(true);
        b.set(WindAds.sharedAds(), false);
        WindAds.sharedAds().init(activity, new WindAdOptions(appId, "k"), null);
        WindAds.sharedAds().start(null);
        idle();
    }

    @Test
    public void adaptersLoadWithTheirBidAndShowAfterReInitOnTheProxysAccount() throws Exception {
        SigCustomerProxy proxy = new SigCustomerProxy();
        assertEquals(0, init(proxy, "{\"appid\":\"sig1\",\"key\":\"k1\"}"));
        moveSdkTo("sigM");

        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 4444", "LoadAdSuccessAd", "StartPlayingAd", "RewardAd",
                "PlayEndAd", "CloseAd"), loadAndShow(proxy, new SigCustomerReward(), "sg40004444"));
        assertEquals("sig1", WindAds.sharedAds().getAppId());
        moveSdkTo("sigM");
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 5555", "LoadAdSuccessAd", "StartPlayingAd", "CloseAd"),
                loadAndShow(proxy, new SigCustomerInterstitial(), "sg40005555"));
        assertEquals("sig1", WindAds.sharedAds().getAppId());
    }

    @Test
    public void aBadPlacementIdFailsTheLoadAndAMissingCustomInfoFailsTheInit() {
        SigCustomerProxy proxy = new SigCustomerProxy();
        init(proxy, "{\"appid\":\"sig1\",\"key\":\"k1\"}");
        assertEquals(Arrays.asList("FailToLoadAd 600901"), loadAndShow(proxy, new SigCustomerReward(), "sg-1"));
        assertEquals(Arrays.asList("FailToLoadAd 600901"), loadAndShow(proxy, new SigCustomerInterstitial(), "sg-1"));

        assertEquals(1, init(new SigCustomerProxy(), null));
    }
}
