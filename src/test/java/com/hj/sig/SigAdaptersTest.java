package com.hj.sig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.velmetra.example.MediationHost;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.strategy.AdStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

/** The mediation host inits the Sigmob proxy and runs its reward and interstitial adapters. */
@RunWith(RobolectricTestRunner.class)
public class SigAdaptersTest {
    private final MediationHost host = new MediationHost(9, "");
    private final Activity activity = host.activity;

    /** Another user of the SDK in the app (the mediation's own Sigmob network) moves it to its account. */
    private void moveSdkTo(String appId) throws Exception {
        java.lang.reflect.Field b = WindAds.class.getDeclaredField("b");
        b.setAccessible(true);
        b.set(WindAds.sharedAds(), false);
        WindAds.sharedAds().init(activity, new WindAdOptions(appId, "k"), null);
        WindAds.sharedAds().start(null);
        MediationHost.idle();
    }

    @Test
    public void adaptersLoadWithTheirBidAndShowAfterReInitOnTheProxysAccount() throws Exception {
        // The session's first load is asked for while the proxy's init still runs.
        SigCustomerProxy proxy = new SigCustomerProxy();
        host.start(proxy, "{\"appid\":\"sig1\",\"key\":\"k1\"}");
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 4444", "LoadAdSuccessAd", "StartPlayingAd", "RewardAd true",
                "PlayEndAd", "CloseAd"), host.loadAndShow(proxy, new SigCustomerReward(), "sg40004444"));
        assertEquals("sig1", WindAds.sharedAds().getAppId());
        moveSdkTo("sigM");
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 5555", "LoadAdSuccessAd", "StartPlayingAd", "CloseAd"),
                host.loadAndShow(proxy, new SigCustomerInterstitial(), "sg40005555"));
        assertEquals("sig1", WindAds.sharedAds().getAppId());
    }

    @Test
    public void aBadPlacementIdFailsTheLoadAndAMissingCustomInfoFailsTheInit() throws Exception {
        SigCustomerProxy proxy = new SigCustomerProxy();
        host.init(proxy, "{\"appid\":\"sig1\",\"key\":\"k1\"}");
        assertEquals(Arrays.asList("FailToLoadAd 600901"), host.loadAndShow(proxy, new SigCustomerReward(), "sg-1"));
        assertEquals(Arrays.asList("FailToLoadAd 600901", "FailToPlayingAd 600106"),
                host.loadAndShow(proxy, new SigCustomerInterstitial(), "sg-1"));

        assertEquals(1, host.init(new SigCustomerProxy(), null));
    }

    @Test
    public void aShowErrorIsAPlayErrorAndALoadAnsweredAfterTheDestroyIsTakenQuietly() throws Exception {
        SigCustomerProxy proxy = new SigCustomerProxy();
        host.init(proxy, "{\"appid\":\"sig1\",\"key\":\"k1\"}");
        SigCustomerInterstitial interstitial = new SigCustomerInterstitial();
        host.load(proxy, interstitial, host.strategy("sg40005555"), 4);
        host.events.clear();
        interstitial.onInterstitialAdShowError(WindAdError.ERROR_NOT_READY, "sg40005555");
        assertEquals(Arrays.asList("FailToPlayingAd 600902"), host.events);

        SigCustomerReward reward = new SigCustomerReward();
        AdStrategy s = host.strategy("sg40004444");
        reward.initWithAdConnector(proxy, host.connector);
        reward.initializeSdk(activity, s, null);
        reward.loadInnerAd(activity, host.container, new WindMillAdRequest(1, s.getPlacementId(), "user-1", new HashMap<>()), s, false);
        reward.destroyAd();
        MediationHost.idle();
        assertFalse(reward.isReady());
    }

    @Test
    public void aFailedStartOnTheProxysAccountFailsTheLoad() throws Exception {
        SigCustomerProxy proxy = new SigCustomerProxy();
        host.init(proxy, "{\"appid\":\"sig1\",\"key\":\"k1\"}");
        SigCustomerProxy.Storage.getInstance().setApp("", "k1"); // an account the SDK cannot start
        assertEquals(Arrays.asList("FailToLoadAd 600900"), host.loadAndShow(proxy, new SigCustomerReward(), "sg40004444"));
    }
}
