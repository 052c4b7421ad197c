package com.hj.ks;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.velmetra.example.MediationHost;
import com.kwad.sdk.api.KsAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The mediation host inits the Kuaishou proxies (accounts A and C) and runs each adapter. */
@RunWith(RobolectricTestRunner.class)
public class KsAdaptersTest {
    private final MediationHost host = new MediationHost(19, "");
    private final FrameLayout container = host.container;

    @Test
    public void eachAdapterLoadsWithItsBidAndShowsOnItsOwnAccount() throws Exception {
        KsCustomerProxy proxyA = new KsCustomerProxy();
        KsCustomerProxyC proxyC = new KsCustomerProxyC();
        assertEquals(0, host.init(proxyA, "{\"appid\":\"ksA\"}"));
        assertEquals(0, host.init(proxyC, "{\"appid\":\"ksC\"}"));

        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 1234", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "RewardAd true", "PlayEndAd", "CloseAd"), host.loadAndShow(proxyA, new KsCustomerReward(), "90001234"));
        assertEquals("ksA", KsAdSDK.getAppId());
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 5678", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "RewardAd true", "PlayEndAd", "CloseAd"), host.loadAndShow(proxyC, new KsCustomerRewardC(), "90005678"));
        assertEquals("ksC", KsAdSDK.getAppId());
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 1111", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "PlayEndAd", "CloseAd"), host.loadAndShow(proxyA, new KsCustomerInterstitial(), "90001111"));
        assertEquals("ksA", KsAdSDK.getAppId());
        List<String> splash = Arrays.asList("LoadBiddingPriceSuccess 2222", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd", "CloseAd");
        assertEquals(splash, host.loadAndShow(proxyC, new KsCustomerSplashC(), "90002222"));
        assertEquals("ksC", KsAdSDK.getAppId());
        assertEquals(1, container.getChildCount());
        assertEquals(splash, host.loadAndShow(proxyA, new KsCustomerSplash(), "90002222"));
        assertEquals("ksA", KsAdSDK.getAppId());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aShowWithNoAdLoadedIsAPlayErrorAndAFailedStartFailsTheLoad() throws Exception {
        KsCustomerProxyC proxyC = new KsCustomerProxyC();
        host.init(proxyC, "{\"appid\":\"ksC\"}");
        KsCustomerRewardC reward = new KsCustomerRewardC();
        host.loadAndShow(proxyC, reward, "90005678");
        host.events.clear();
        host.show(reward, host.strategy("90005678"));
        assertEquals(Arrays.asList("FailToPlayingAd 600106"), host.events);

        KsCustomerProxy proxyA = new KsCustomerProxy();
        host.init(proxyA, "{\"appid\":\"ksA\"}");
        KsCustomerProxy.Storage.getInstance().setAppId(""); // an account the SDK cannot start
        assertEquals(Arrays.asList("FailToLoadAd 10020", "FailToPlayingAd 600106"),
                host.loadAndShow(proxyA, new KsCustomerReward(), "90001234"));
    }

    @Test
    public void aMissingCustomInfoFailsTheInit() {
        assertEquals(1, host.init(new KsCustomerProxy(), null));
    }
}
