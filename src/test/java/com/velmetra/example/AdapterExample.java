/*
 * Runs every custom adapter the way the mediation host would, against a local AdServerStub that
 * the Octopus adapters reach through AdConfig. For each channel it builds a MediationHost, creates
 * the init proxy by class name and starts it. Then, for each unit and placement, it creates a
 * fresh adapter, loads it with a strategy whose sub type comes from the unit, shows it, sends a
 * bidding result and prints the collected events. Afterwards it waits for the Octopus win and loss
 * notices to reach the stub, and always stops the stub at the end.
 */
package com.velmetra.example;

import android.app.Activity;

import com.octopus.server.AdServerStub;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.velmetra.libs.ad3.AdConfig;

import java.io.IOException;

/**
 * The custom adapters as the mediation host runs them: from its channel config it inits each network's proxy, creates the
 * custom adapters by class name, loads two placements of each with bidding, shows what loaded and sends the first a
 * win and the second a loss; the Octopus adapters run the engine against the loopback ad server.
 */
public final class AdapterExample {
    /** One adapter of a channel: its class, the request's ad type and sub type, and two placements. */
    record Unit(String adapter, int adType, int subType, String... placements) { }

    /** One channel of the host's config: network, init proxy, channel id, custom_info, app id, adapters. */
    record Channel(String network, String proxy, int channelId, String customInfo, String appId, Unit... units) { }

    /**
     * Order matters: run takes the last entry as the Octopus channel when setting prices. Channels
     * whose custom info is null pass their app id to the host instead. The third sigmob unit has
     * one placement, so it runs once and always as a win.
     */
    static final Channel[] CHANNELS = {
            new Channel("kuaishou A", "com.hj.ks.KsCustomerProxy", 19, "{\"appid\":\"ksA\"}", "",
                    new Unit("com.hj.ks.KsCustomerReward", 1, 0, "90001234", "90001235"),
                    new Unit("com.hj.ks.KsCustomerInterstitial", 4, 0, "90001111", "90001112"),
                    new Unit("com.hj.ks.KsCustomerSplash", 2, 0, "90002222", "90002223")),
            new Channel("kuaishou C", "com.hj.ks.KsCustomerProxyC", 1019, "{\"appid\":\"ksC\"}", "",
                    new Unit("com.hj.ks.KsCustomerRewardC", 1, 0, "90005678", "90005679"),
                    new Unit("com.hj.ks.KsCustomerSplashC", 2, 0, "90003333", "90003334")),
            new Channel("gdt", "com.hj.gdt.GdtCustomerProxy", 16, "{\"appid\":\"gdtA\"}", "",
                    new Unit("com.hj.gdt.GdtCustomerReward", 1, 0, "70004321", "70004322"),
                    new Unit("com.hj.gdt.GdtCustomerInterstitial", 4, 0, "70008765", "70008766")),
            new Channel("beizi", "com.hj.bz.BzCustomerProxy", 60, "{\"appid\":\"bz1\"}", "",
                    new Unit("com.hj.bz.BzCustomerReward", 1, 0, "50001001", "50001002"),
                    new Unit("com.hj.bz.BzCustomerInterstitial", 4, 0, "50002002", "50002003"),
                    new Unit("com.hj.bz.BzCustomerSplash", 2, 0, "50003003", "50003004")),
            new Channel("sigmob", "com.hj.sig.SigCustomerProxy", 9, "{\"appid\":\"sig1\",\"key\":\"k1\"}", "",
                    new Unit("com.hj.sig.SigCustomerReward", 1, 0, "sg40004444", "sg40004445"),
                    new Unit("com.hj.sig.SigCustomerInterstitial", 4, 0, "sg40005555", "sg40005556"),
                    // an id the network cannot use
                    new Unit("com.hj.sig.SigCustomerReward", 1, 0, "sg-1")),
            new Channel("gromore", "com.quatatix.gromore.GroAdapterProxy", 22, null, "gro-app-1",
                    new Unit("com.quatatix.gromore.GroRewardAdAdapter", 1, 0, "gro-reward-101", "gro-reward-102"),
                    new Unit("com.quatatix.gromore.GroInterstitialAdapter", 4, 0, "gro-fs-201", "gro-fs-202"),
                    new Unit("com.quatatix.gromore.GroNativeAdAdapter", 5, 0, "gro-feed-301", "gro-feed-302"),
                    new Unit("com.quatatix.gromore.GroNativeAdAdapter", 5, 2, "gro-draw-401", "gro-draw-402")),
            new Channel("toutiao", "com.quatatix.toutiao.TouTiaoAdapterProxy", 13, null, "tt-app-1",
                    new Unit("com.quatatix.toutiao.TouTiaoRewardVideoAdapter", 1, 0, "tt-reward-501", "tt-reward-502"),
                    new Unit("com.quatatix.toutiao.TouTiaoNativeAdAdapter", 5, 2, "tt-draw-601", "tt-draw-602")),
            new Channel("octopus", "com.quatatix.octopus.OctopusAdapterProxy", 50, null, "oct-app-1",
                    new Unit("com.quatatix.octopus.OctopusBannerAdapter", 7, 0, "oct-banner-1", "oct-banner-2"),
                    new Unit("com.quatatix.octopus.OctopusSplashAdAdapter", 2, 0, "oct-splash-1", "oct-splash-2"),
                    new Unit("com.quatatix.octopus.OctopusInterstitialAdapter", 4, 0, "oct-inter-1", "oct-inter-2"),
                    new Unit("com.quatatix.octopus.OctopusInterstitialAdapter", 4, 1, "oct-full-1", "oct-full-2"),
                    new Unit("com.quatatix.octopus.OctopusRewardVideoAdapter", 1, 0, "oct-reward-1", "oct-reward-2"),
                    new Unit("com.quatatix.octopus.OctopusNativeAdAdapter", 5, 0, "oct-feed-1", "oct-feed-2")),
    };

    public static void run(Activity activity) {
        AdServerStub server;
        try {
            // The stub can fail to open its socket; run then prints the error and returns before
            // touching any adapter.
            server = new AdServerStub();
        } catch (IOException e) {
            ExampleApp.print("ad server: " + e);
            return;
        }
        // The stub's address must be set before any Octopus load, since those adapters send their
        // requests to it.
        AdConfig.getInstance().serverAddress = server.address();
        // The Octopus placements' bid prices, as the ad server answers them.
        int price = 100;
        for (Unit unit : CHANNELS[CHANNELS.length - 1].units) {
            for (String placement : unit.placements) {
                // The pre-increment gives the first placement 110 and each next one 10 more; the
                // Octopus channel's 6 units of 2 placements get 110 through 220.
                server.prices.put(placement, price += 10);
            }
        }
        try {
            for (Channel channel : CHANNELS) {
                // Each channel gets its own host, so events, channel id and app id never mix
                // between networks.
                MediationHost host = new MediationHost(activity, channel.channelId, channel.appId);
                // Created reflectively by class name; a missing class ends the whole run through
                // the ReflectiveOperationException handler below.
                WMCustomAdapterProxy proxy = MediationHost.create(channel.proxy);
                // The session's first load is asked for while the network's init still runs.
                host.start(proxy, channel.customInfo);
                for (Unit unit : channel.units) {
                    for (int i = 0; i < unit.placements.length; i++) {
                        host.events.clear();
                        // A new adapter for every placement, so no pending ad or bid state carries
                        // from one placement to the next.
                        WMAdBaseAdapter adapter = MediationHost.create(unit.adapter);
                        AdStrategy s = host.strategy(unit.placements[i]);
                        // The sub type separates units that share one adapter class, such as the
                        // two GroNativeAdAdapter units with 0 and 2.
                        s.setSubType(unit.subType);
                        host.load(proxy, adapter, s, unit.adType);
                        host.show(adapter, s);
                        // Index 0 of each unit wins and index 1 loses, so every two-placement unit
                        // sends one notice of each kind.
                        boolean win = i == 0;
                        // A win carries win_ecpm 150 and loss_ecpm 120; a loss carries ecpm 300,
                        // reason 100 and adn 19.
                        adapter.notifyAdapterBiddingResult(win, "", win ? MediationHost.map("win_ecpm", "150", "loss_ecpm", "120")
                                : MediationHost.map("ecpm", "300", "reason", "100", "adn", "19"));
                        // The win or loss suffix is left off when nothing was recorded or when the
                        // first event is a load failure.
                        ExampleApp.print(channel.network + " " + adapter.getClass().getSimpleName() + "[" + unit.placements[i] + "] "
                                + host.events + (host.events.isEmpty() || host.events.get(0).startsWith("FailToLoadAd") ? "" : win ? " -> win at 150" : " -> loss to 300"));
                    }
                }
            }
            // The Octopus channel has 12 placements, each sending one win or one loss, so the wait
            // ends once 12 notices have reached the stub.
            MediationHost.waitFor(() -> server.hits("win").size() + server.hits("loss").size() >= 12);
            ExampleApp.print("octopus notices at the ad server: " + server.hits("win") + " " + server.hits("loss"));
        } catch (ReflectiveOperationException e) {
            ExampleApp.print("adapter host: " + e);
        } finally {
            // Runs on success and on a reflection failure alike, so the stub's port is always
            // released.
            server.stop();
        }
    }
}
