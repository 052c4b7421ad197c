package com.hj.bz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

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

/** Job 13: the mediation host inits the Beizi proxy and runs its reward, interstitial and splash adapters. */
@RunWith(RobolectricTestRunner.class)
public class BzAdaptersTest {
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
        AdStrategy strategy = new AdStrategy("tb-1", 60, "", extra);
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
    public void adaptersLoadWithTheirBidAndShow() {
        BzCustomerProxy proxy = new BzCustomerProxy();
        assertEquals(0, init(proxy, "{\"appid\":\"bz1\"}"));

        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 1001", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "PlayEndAd", "RewardAd", "CloseAd"), loadAndShow(proxy, new BzCustomerReward(), "50001001"));
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 2002", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "CloseAd"), loadAndShow(proxy, new BzCustomerInterstitial(), "50002002"));
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 3003", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "CloseAd"), loadAndShow(proxy, new BzCustomerSplash(), "50003003"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aBadAdUnitIdFailsTheLoadAndAMissingCustomInfoFailsTheInit() {
        BzCustomerProxy proxy = new BzCustomerProxy();
        init(proxy, "{\"appid\":\"bz1\"}");
        assertEquals(Arrays.asList("FailToLoadAd 2"), loadAndShow(proxy, new BzCustomerReward(), "5000 1001"));
        assertEquals(Arrays.asList("FailToLoadAd 2"), loadAndShow(proxy, new BzCustomerSplash(), "5000 1001"));

        assertEquals(1, init(new BzCustomerProxy(), null));
    }
}
