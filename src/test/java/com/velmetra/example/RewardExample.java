/*
 * Loads rewarded videos for three ids, the last one empty, each through its own facade. The shared
 * listener prints every callback and shows the facade as soon as its load succeeds. PreloadExample
 * builds its reward listener through the same method.
 */
package com.velmetra.example;

import android.app.Activity;

import com.velmetra.openads.HJAdsSdkReward;
import com.velmetra.openads.HJRewardVerify;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;

import java.util.HashMap;

/** Rewarded video as an app runs it: load a rewarded video, show it once loaded (two placements, and an empty id). */
public final class RewardExample {
    public static void run(Activity activity) {
        for (String id : new String[]{"reward-6001", "reward-6002", ""}) {
            HJAdsSdkReward[] ad = new HJAdsSdkReward[1];
            // An empty id is passed unencoded; the others go through ExampleApp.encode.
            ad[0] = new HJAdsSdkReward(activity, new HJRewardAdRequest(id.isEmpty() ? "" : ExampleApp.encode(id), "user-1", new HashMap<>()),
                    listener("reward[" + id + "]", ad, activity));
            // Called after ad[0] is set, so the success callback can show this facade.
            ad[0].loadAd();
        }
    }

    /** Prints every callback; shows the ad once it has loaded. */
    static HJOnAdsSdkRewardListener listener(String tag, HJAdsSdkReward[] ad, Activity activity) {
        return new HJOnAdsSdkRewardListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                ExampleApp.print(tag + " loaded " + placementId + ", ready " + ad[0].isReady());
                // Showing from the load callback means the video plays with no user step in
                // between.
                ad[0].show(activity, new HashMap<>());
            }

            @Override
            public void onVideoAdLoadError(HJAdError error, String placementId) {
                ExampleApp.print(tag + " load error " + error + " for '" + placementId + "'");
            }

            @Override
            public void onVideoAdPlayStart() {
                ExampleApp.print(tag + " play start");
            }

            @Override
            public void onVideoAdPlayEnd() {
                ExampleApp.print(tag + " play end");
            }

            @Override
            public void onVideoAdPlayError(HJAdError error, String placementId) {
                // Play errors are printed with their placement id, separately from load errors, so
                // the two failure paths can be told apart in the output.
                ExampleApp.print(tag + " play error " + error + " for '" + placementId + "'");
            }

            @Override
            public void onVideoAdClicked() {
                ExampleApp.print(tag + " clicked");
            }

            @Override
            public void onVideoAdClosed() {
                ExampleApp.print(tag + " closed");
            }

            @Override
            public void onVideoRewarded(String transId, HJRewardVerify rewardVerify) {
                // The transaction id and the verify object are printed in their toString forms.
                ExampleApp.print(tag + " rewarded " + transId + " " + rewardVerify);
            }
        };
    }
}
