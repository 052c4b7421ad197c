package com.hj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.ChannelConfigManager;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays the mediation host's part for the adapter tests: init a proxy, load and show, record what reaches the connector. */
public class AdapterHost {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final FrameLayout container = new FrameLayout(activity);
    public Context loadContext = activity;
    private final int channelId;
    public final List<String> events = new ArrayList<>();
    public final WMAdConnector connector = (WMAdConnector) Proxy.newProxyInstance(
            WMAdConnector.class.getClassLoader(), new Class<?>[]{WMAdConnector.class}, (p, m, a) -> {
                Object x = a.length > 2 ? a[2] : "";
                events.add((m.getName().replace("adapterDid", "") + " " + (x instanceof BidPrice ? ((BidPrice) x).getPrice()
                        : x instanceof WMAdapterError ? ((WMAdapterError) x).getErrorCode() : "")).trim());
                return null;
            });

    public AdapterHost(int channelId) {
        this.channelId = channelId;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the proxy's init with the channel's custom_info, as the host does; the answer comes when the looper runs. */
    public void start(WMCustomAdapterProxy proxy, String customInfo) {
        ChannelConfigManager.getInstance().getChannelConfig(channelId).setCustomInfo(customInfo);
        proxy.initializeInnerADN(activity, "", channelId, null);
    }

    public int init(WMCustomAdapterProxy proxy, String customInfo) {
        start(proxy, customInfo);
        idle();
        return proxy.getInitStatus();
    }

    /** Loads with bidding type 1, then shows; answers what reached the connector. */
    public List<String> loadAndShow(WMCustomAdapterProxy proxy, WMAdBaseAdapter adapter, String placementId) {
        events.clear();
        Map<String, Object> extra = new HashMap<>();
        extra.put("placementId", placementId);
        AdStrategy strategy = new AdStrategy("tb-1", channelId, "", extra);
        strategy.setBidMode(1);
        strategy.setBiddingType(1);
        adapter.initWithAdConnector(proxy, connector);
        adapter.loadInnerAd(loadContext, container, new WindMillAdRequest(1, "tb-1", "user", null), strategy, false);
        idle();
        adapter.showInnerAd(activity, container, strategy);
        idle();
        return new ArrayList<>(events);
    }
}
