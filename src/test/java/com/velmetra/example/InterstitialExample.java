/*
 * Starts three interstitial loads back to back, one per id, each with its own facade and listener.
 * A load success shows that facade at once, a load error with code 9902 shows it as well, and a
 * close destroys it. The listener reaches its facade through a one-slot array, so the object that
 * loads is the one that is shown and destroyed.
 */
package com.velmetra.example;

import com.velmetra.openads.HJAdsSdkInterstitial;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.req.HJInterstitialAdRequest;

import java.util.HashMap;

/**
 * An interstitial as an app runs it: load an interstitial, show it once loaded (an empty id, then two placements).
 * Three shows in a row: the frequency gate (2 shows per 30 s) answers the third with start + close.
 */
public final class InterstitialExample {
    public static void run(ExampleActivity activity) {
        for (String id : new String[]{"", "inter-2001", "full-2002"}) {
            // The empty id is passed as it is; every other id goes through ExampleApp.encode, so
            // the request carries the encoded form.
            String placement = id.isEmpty() ? "" : ExampleApp.encode(id);
            // The anonymous listener cannot name a local that is still being assigned, so the
            // facade sits in a one-element array that the listener reads when a callback fires.
            HJAdsSdkInterstitial[] ad = new HJAdsSdkInterstitial[1];
            ad[0] = new HJAdsSdkInterstitial(activity, new HJInterstitialAdRequest(placement, "user-1", new HashMap<>()),
                    new HJOnAdsSdkInterstitialListener() {
                        @Override
                        public void onInterstitialAdLoadSuccess(String placementId) {
                            ExampleApp.print("interstitial[" + id + "] loaded " + placementId + ", ready " + ad[0].isReady());
                            // Showing from the load callback means no user step lies between
                            // loading and showing.
                            ad[0].show(activity, new HashMap<>());
                        }

                        @Override
                        public void onInterstitialAdLoadError(HJAdError error, String placementId) {
                            ExampleApp.print("interstitial[" + id + "] error " + error + " for '" + placementId + "'");
                            if (error.getErrorCode().equals("9902")) {
                                ad[0].show(activity, new HashMap<>()); // shown anyway: a play error follows
                            }
                        }

                        @Override
                        public void onInterstitialAdPlayStart() {
                            ExampleApp.print("interstitial[" + id + "] play start");
                        }

                        @Override
                        public void onInterstitialAdPlayEnd() {
                            ExampleApp.print("interstitial[" + id + "] play end");
                        }

                        @Override
                        public void onInterstitialAdClicked() {
                            ExampleApp.print("interstitial[" + id + "] clicked");
                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            ExampleApp.print("interstitial[" + id + "] closed");
                            // Destroying on close ends this facade after its single show; nothing
                            // in this loop touches it afterwards.
                            ad[0].destroy();
                        }
                    });
            // loadAd is called only after ad[0] is set, so any callback it triggers finds the
            // facade.
            ad[0].loadAd();
        }
    }
}
