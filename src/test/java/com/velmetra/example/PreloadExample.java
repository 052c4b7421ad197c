/*
 * Preloads a rewarded video, an interstitial and a full-screen ad through startAdPreviously. 1 s
 * later it builds new facades for the same encoded ids, prints whether each is ready before
 * loadAd, and loads each one. The reward reuses RewardExample.listener; both interstitials get a
 * listener that shows on load success and prints every other callback.
 */
package com.velmetra.example;

import android.app.Activity;

import com.velmetra.openads.HJAdsSdk;
import com.velmetra.openads.HJAdsSdkInterstitial;
import com.velmetra.openads.HJAdsSdkReward;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.domain.HJPrevDto;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.velmetra.openads.req.HJRewardAdRequest;

import java.util.HashMap;

/** Preloading as an app runs it: preload at start, later build the facades for the same ids and use the preloaded ads. */
public final class PreloadExample {
    public static void run(Activity activity) {
        HJPrevDto dto = new HJPrevDto();
        dto.setUserId("user-1");
        // Ids are stored encoded and read back through the getters below, so the facades request
        // exactly what was preloaded.
        dto.setRewardId(ExampleApp.encode("reward-6101"));
        dto.setInterstitialId(ExampleApp.encode("inter-2101"));
        dto.setFullScreenId(ExampleApp.encode("full-2102"));
        // The preload must start before the delayed step, because the facades below look for the
        // same ids.
        HJAdsSdk.sharedAds().startAdPreviously(activity, dto);
        // A second later (the preload timer has fired and the ads loaded) the app opens its ad screens.
        NetworkExample.later(1000, () -> {
            HJAdsSdkReward[] reward = new HJAdsSdkReward[1];
            reward[0] = new HJAdsSdkReward(activity, new HJRewardAdRequest(dto.getRewardId(), "user-1", new HashMap<>()),
                    RewardExample.listener("preload reward[reward-6101]", reward, activity));
            // Read before loadAd, so the printout shows whether a brand-new facade already reports
            // ready.
            ExampleApp.print("preload reward[reward-6101] ready before loadAd: " + reward[0].isReady());
            reward[0].loadAd();
            for (String id : new String[]{dto.getInterstitialId(), dto.getFullScreenId()}) {
                HJAdsSdkInterstitial[] ad = new HJAdsSdkInterstitial[1];
                // The tag decodes the id with android Base64 (flags 0), so the printed tag is the
                // decoded id rather than the encoded one.
                String tag = "preload interstitial[" + new String(android.util.Base64.decode(id, 0)) + "]";
                // Each pass has its own one-slot array and tag, so each listener shows and names
                // only its own facade.
                ad[0] = new HJAdsSdkInterstitial(activity, new HJInterstitialAdRequest(id, "user-1", new HashMap<>()), new HJOnAdsSdkInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoadSuccess(String placementId) {
                        ExampleApp.print(tag + " loaded " + placementId);
                        ad[0].show(activity, new HashMap<>());
                    }

                    @Override
                    public void onInterstitialAdLoadError(HJAdError error, String placementId) {
                        ExampleApp.print(tag + " error " + error);
                    }

                    @Override
                    public void onInterstitialAdPlayStart() {
                        ExampleApp.print(tag + " play start");
                    }

                    @Override
                    public void onInterstitialAdPlayEnd() {
                        ExampleApp.print(tag + " play end");
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                        ExampleApp.print(tag + " clicked");
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        ExampleApp.print(tag + " closed");
                    }
                });
                // As with the reward, readiness is printed before any load call on this facade.
                ExampleApp.print(tag + " ready before loadAd: " + ad[0].isReady());
                ad[0].loadAd();
            }
        });
    }
}
