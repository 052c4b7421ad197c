/*
 * Drives one mediation channel's adapters in a fixed order. start or init hands the proxy the
 * channel's custom_info and app id. load joins an adapter to the proxy and to a recording
 * connector, then waits for a load report. show displays what loaded and waits for a start or a
 * play error. Both connectors write into the shared events list and last map, which every later
 * step reads; loadAndShow clears events first but never clears last.
 */
package com.velmetra.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdNativeConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.ChannelConfigManager;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.holder.NativeAdHolder;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The mediation host's part for one channel (the mediation SDK is a stand-in that loads no custom adapter): it
 * creates adapters by class name, starts the network's init proxy with the channel's custom_info and app id, loads
 * with bidding, shows what loaded and records each report that reaches its connector as "report [price | error
 * code | ad count | flag]", keeping the report's last argument by name. The example and the adapter tests share it.
 */
public class MediationHost {
    public final Activity activity;
    public final FrameLayout container;
    /**
     * Not final, so a test can swap in another context before load, which passes it to
     * initializeSdk and loadInnerAd; show always uses activity.
     */
    public Context loadContext;
    /**
     * Connector calls may append while waitFor streams the list, and a copy-on-write list gives
     * each stream a stable snapshot.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the shortened report name, e.g. LoadNativeSuccessAd; each call overwrites the
     * earlier value for that name.
     */
    public final Map<String, Object> last = new HashMap<>();
    public final WMAdConnector connector = recorder(WMAdConnector.class);
    public final WMAdNativeConnector nativeConnector = recorder(WMAdNativeConnector.class);
    private final int channelId;
    private final String appId;

    public MediationHost(Activity activity, int channelId, String appId) {
        this.activity = activity;
        this.loadContext = activity;
        this.channelId = channelId;
        this.appId = appId;
        container = new FrameLayout(activity);
        // The container fills the activity's content area (-1 is MATCH_PARENT on both sides), and
        // load and show place ads into it.
        activity.addContentView(container, new FrameLayout.LayoutParams(-1, -1));
    }

    /** A host on an activity of its own. */
    public MediationHost(int channelId, String appId) {
        // Robolectric creates, starts and resumes a plain Activity, so the host gets a container
        // without any app screen.
        this(Robolectric.buildActivity(Activity.class).setup().get(), channelId, appId);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done, for at most 10 s, so that worker threads can hand their results to it. */
    public static void waitFor(BooleanSupplier done) {
        // done is checked after each drain and the loop gives up silently after 10 s, so a caller
        // must inspect events itself to know whether the wait succeeded.
        long end = System.currentTimeMillis() + 10000;
        for (idle(); !done.getAsBoolean() && System.currentTimeMillis() < end; idle()) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Reads keys and values in pairs, e.g. map("placementId", "p1") gives {placementId=p1}; an
        // odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A listener of the given types that records each call. */
    @SuppressWarnings("unchecked")
    public <T> T recorder(Class<?>... types) {
        return (T) Proxy.newProxyInstance(types[0].getClassLoader(), types, (p, m, a) -> {
            // equals, hashCode and toString are invoked on the host itself, so the proxy can be
            // compared and printed without being recorded.
            if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
            // A call adapterDidLoadNativeSuccessAd with a list of 2 ads becomes
            // "LoadNativeSuccessAd 2". In argument order, a BidPrice adds its price, a
            // WMAdapterError its code, a List its size and a Boolean its value.
            String report = m.getName().replace("adapterDid", "");
            for (Object x : a) {
                if (x instanceof BidPrice) report += " " + ((BidPrice) x).getPrice();
                if (x instanceof WMAdapterError) report += " " + ((WMAdapterError) x).getErrorCode();
                if (x instanceof List || x instanceof Boolean) report += " " + (x instanceof List ? ((List<?>) x).size() : x);
            }
            events.add(report);
            // Only the last argument is kept, under the shortened name; show takes the native ad
            // list from here.
            last.put(m.getName().replace("adapterDid", ""), a[a.length - 1]);
            return null;
        });
    }

    /** Creates an adapter (or proxy) by class name, as the host does from its channel config. */
    @SuppressWarnings("unchecked")
    public static <T> T create(String className) throws ReflectiveOperationException {
        // The class needs a public no-argument constructor; a missing class or constructor reaches
        // the caller as ReflectiveOperationException.
        return (T) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** The channel's strategy for a placement: bid mode 1, bidding type 1, the host's eCPM 12.5. */
    public AdStrategy strategy(String placementId) {
        // For placement p1 the strategy id is tb-p1, and its options map carries placementId=p1.
        AdStrategy s = new AdStrategy("tb-" + placementId, channelId, appId, map("placementId", placementId));
        s.setBidMode(1);
        s.setBiddingType(1);
        s.setEcpm("12.5");
        return s;
    }

    /** Starts the proxy's init with the channel's custom_info and app id; its answer comes when the looper runs. */
    public void start(WMCustomAdapterProxy proxy, String customInfo) {
        // The custom_info is written into the channel config before initializeInnerADN runs, so
        // the config already holds it when init starts.
        ChannelConfigManager.getInstance().getChannelConfig(channelId).setCustomInfo(customInfo);
        proxy.initializeInnerADN(activity, appId, channelId, null);
    }

    public int init(WMCustomAdapterProxy proxy, String customInfo) {
        start(proxy, customInfo);
        // One drain delivers only what is already posted to the looper; the status is then read as
        // it stands.
        idle();
        return proxy.getInitStatus();
    }

    /** Joins the adapter to the proxy, has it start the network if that has not started, loads and waits for the answer. */
    public void load(WMCustomAdapterProxy proxy, WMAdBaseAdapter adapter, AdStrategy s, int adType) {
        // The connector is attached before initializeSdk and loadInnerAd, so every report those
        // calls produce reaches a recorder.
        adapter.initWithAdConnector(proxy, adapter instanceof WMCustomNativeAdapter ? nativeConnector : connector);
        adapter.initializeSdk(loadContext, s, null);
        adapter.loadInnerAd(loadContext, container, new WindMillAdRequest(adType, s.getPlacementId(), "user-1", new HashMap<>()), s, false);
        // Stops when any report contains SuccessAd or one starts with FailToLoadAd, or after 10 s
        // regardless.
        waitFor(() -> events.stream().anyMatch(e -> e.contains("SuccessAd") || e.startsWith("FailToLoadAd")));
    }

    /**
     * Shows the adapter's ad: a native adapter's first express ad goes through the app's native holder into the
     * container and is tapped; any other format is shown into the container, and the activity it starts is created
     * as Android would (answered). A loaded ad is waited for until it reports its start or a play error.
     */
    public Activity show(WMAdBaseAdapter adapter, AdStrategy s) throws ReflectiveOperationException {
        // This is taken before showing, so without a load success the wait below returns at once
        // instead of running for 10 s.
        boolean loaded = events.stream().anyMatch(e -> e.contains("SuccessAd"));
        Activity started = null;
        if (adapter instanceof WMCustomNativeAdapter) {
            @SuppressWarnings("unchecked")
            List<WMNativeAdData> ads = (List<WMNativeAdData>) last.get("LoadNativeSuccessAd");
            // The anonymous WMNativeAd, built with a null request, answers the recorded list, so
            // the app's holder renders exactly what the adapter loaded.
            new AdEventHandler(8, container, new NativeAdHolder(new WMNativeAd(activity, null) {
                @Override
                public List<WMNativeAdData> getNativeADDataList() {
                    return ads;
                }
            }), false).onFeedAdLoad(s.getPlacementId());
            // Clicking the first rendered view plays the user's tap; if nothing was rendered, no
            // click happens.
            if (container.getChildCount() > 0) container.getChildAt(0).performClick();
        } else {
            adapter.showInnerAd(activity, container, s);
            // This consumes the next recorded start intent. Robolectric does not create that
            // activity, so it is built and set up here with the intent and returned to the caller.
            Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (intent != null) {
                started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
        }
        // Stops on StartPlayingAd or FailToPlayingAd, or at once when nothing loaded.
        waitFor(() -> !loaded || events.stream().anyMatch(e -> e.startsWith("StartPlayingAd") || e.startsWith("FailToPlayingAd")));
        return started;
    }

    /** Loads the placement with ad type 1 and shows it; answers what reached the connector. */
    public List<String> loadAndShow(WMCustomAdapterProxy proxy, WMAdBaseAdapter adapter, String placementId) throws ReflectiveOperationException {
        // Clearing first keeps reports from earlier runs out of the load and show waits.
        events.clear();
        AdStrategy s = strategy(placementId);
        load(proxy, adapter, s, 1);
        show(adapter, s);
        // A copy, so reports that arrive after the return do not change the answer.
        return new ArrayList<>(events);
    }
}
