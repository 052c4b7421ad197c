package com.hj.bz;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.velmetra.example.MediationHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The mediation host inits the Beizi proxy and runs its reward, interstitial and splash adapters. */
@RunWith(RobolectricTestRunner.class)
public class BzAdaptersTest {
    private final MediationHost host = new MediationHost(60, "");
    private final FrameLayout container = host.container;

    @Test
    public void adaptersLoadWithTheirBidAndShow() throws Exception {
        BzCustomerProxy proxy = new BzCustomerProxy();
        assertEquals(0, host.init(proxy, "{\"appid\":\"bz1\"}"));

        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 1001", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "PlayEndAd", "RewardAd true", "CloseAd"), host.loadAndShow(proxy, new BzCustomerReward(), "50001001"));
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 2002", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "CloseAd"), host.loadAndShow(proxy, new BzCustomerInterstitial(), "50002002"));
        assertEquals(Arrays.asList("LoadBiddingPriceSuccess 3003", "LoadAdSuccessAd", "StartPlayingAd", "ClickAd",
                "CloseAd"), host.loadAndShow(proxy, new BzCustomerSplash(), "50003003"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aBadAdUnitIdFailsTheLoadAndAMissingCustomInfoFailsTheInit() throws Exception {
        BzCustomerProxy proxy = new BzCustomerProxy();
        host.init(proxy, "{\"appid\":\"bz1\"}");
        assertEquals(Arrays.asList("FailToLoadAd 2", "FailToPlayingAd 600106"), host.loadAndShow(proxy, new BzCustomerReward(), "5000 1001"));
        assertEquals(Arrays.asList("FailToLoadAd 2", "FailToPlayingAd 600106"), host.loadAndShow(proxy, new BzCustomerInterstitial(), "5000 1001"));
        assertEquals(Arrays.asList("FailToLoadAd 2"), host.loadAndShow(proxy, new BzCustomerSplash(), "5000 1001"));

        assertEquals(1, host.init(new BzCustomerProxy(), null));
    }

    @Test
    public void aPlayErrorOfTheLoadedVideoIsReportedAsAPlayError() throws Exception {
        BzCustomerProxy proxy = new BzCustomerProxy();
        host.init(proxy, "{\"appid\":\"bz1\"}");
        BzCustomerReward reward = new BzCustomerReward();
        host.load(proxy, reward, host.strategy("50001001"), 1);
        host.events.clear();
        reward.onRewardedVideoPlayError();
        assertEquals(Arrays.asList("FailToPlayingAd 600106"), host.events);
    }
}
