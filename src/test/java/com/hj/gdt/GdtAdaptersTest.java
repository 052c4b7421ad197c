package com.hj.gdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velmetra.example.MediationHost;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.velmetra.libs.ads.AdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

/** The mediation host inits the GDT proxy and runs its reward and interstitial adapters. */
@RunWith(RobolectricTestRunner.class)
public class GdtAdaptersTest {
    private final MediationHost host = new MediationHost(16, "");
    private final Activity activity = host.activity;

    private static String gdtAppId() throws Exception {
        java.lang.reflect.Field f = GDTAdSdk.class.getDeclaredField("appId");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    @Test
    public void adaptersLoadWithTheirBidAndShowAfterReInitOnTheProxysAccount() throws Exception {
        GdtCustomerProxy proxy = new GdtCustomerProxy();
        assertEquals(0, host.init(proxy, "{\"appid\":\"gdtA\"}"));
        // The app's own code moves the SDK to its other account.
        AdsManager.reloadGdtChannel(activity, "gdtB");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 4321", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "RewardAd true", "PlayEndAd", "CloseAd"), host.loadAndShow(proxy, new GdtCustomerReward(), "70004321"));
        assertEquals("gdtA", gdtAppId());
        AdsManager.reloadGdtChannel(activity, "gdtB");
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 8765", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "PlayEndAd", "CloseAd"), host.loadAndShow(proxy, new GdtCustomerInterstitial(), "70008765"));
        assertEquals("gdtA", gdtAppId());
    }

    @Test
    public void aBadPosIdOrContextFailsTheLoadAndAMissingCustomInfoFailsTheInit() throws Exception {
        GdtCustomerProxy proxy = new GdtCustomerProxy();
        host.init(proxy, "{\"appid\":\"gdtA\"}");
        assertEquals(Arrays.asList("FailToLoadAd 4002", "FailToPlayingAd 600106"),
                host.loadAndShow(proxy, new GdtCustomerReward(), "70-01"));
        assertEquals(Arrays.asList("FailToLoadAd 4002", "FailToPlayingAd 600106"),
                host.loadAndShow(proxy, new GdtCustomerInterstitial(), "70-01"));
        host.loadContext = activity.getApplication();
        assertEquals(Arrays.asList("FailToLoadAd 600105", "FailToPlayingAd 600106"),
                host.loadAndShow(proxy, new GdtCustomerInterstitial(), "70008765"));

        assertEquals(1, host.init(new GdtCustomerProxy(), null));
    }

    @Test
    public void aRenderFailureFailsTheLoadAndAnErrorAfterTheShowIsAPlayError() throws Exception {
        GdtCustomerProxy proxy = new GdtCustomerProxy();
        host.init(proxy, "{\"appid\":\"gdtA\"}");
        GdtCustomerInterstitial interstitial = new GdtCustomerInterstitial();
        interstitial.initWithAdConnector(proxy, host.connector);
        interstitial.onRenderFail();
        assertEquals(Arrays.asList("FailToLoadAd 600105"), host.events);

        GdtCustomerReward reward = new GdtCustomerReward();
        host.loadAndShow(proxy, reward, "70004321");
        host.events.clear();
        reward.onError(new AdError(5002, "video play error"));
        assertEquals(Arrays.asList("FailToPlayingAd 5002"), host.events);
    }

    /** Has the adapter request an ad, without waiting for the answer. */
    private void request(GdtCustomerProxy proxy, GdtCustomerInterstitial interstitial, AdStrategy s) {
        interstitial.initWithAdConnector(proxy, host.connector);
        interstitial.initializeSdk(activity, s, null);
        interstitial.loadInnerAd(activity, host.container, new WindMillAdRequest(4, s.getPlacementId(), "user-1", new HashMap<>()), s, false);
    }

    @Test
    public void aDestroyedOrReplacedInterstitialAnswersNoMoreAndAFailedStartFailsTheLoad() throws Exception {
        GdtCustomerProxy proxy = new GdtCustomerProxy();
        host.init(proxy, "{\"appid\":\"gdtA\"}");
        AdStrategy s = host.strategy("70008765");
        GdtCustomerInterstitial interstitial = new GdtCustomerInterstitial();
        request(proxy, interstitial, s);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the SDK has started and the ad is requested
        interstitial.destroyAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(), host.events);
        interstitial = new GdtCustomerInterstitial();
        request(proxy, interstitial, s);
        request(proxy, interstitial, s);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 8765", "LoadAdSuccessAd"), host.events);

        GdtCustomerProxy.Storage.getInstance().setAppId(""); // an account the SDK cannot start
        assertEquals(Arrays.asList("FailToLoadAd 4001", "FailToPlayingAd 600106"),
                host.loadAndShow(proxy, new GdtCustomerInterstitial(), "70008765"));
    }
}
