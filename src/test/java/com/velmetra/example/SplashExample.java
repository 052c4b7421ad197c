/*
 * Loads and shows a splash for two ids: the real id into the activity's container, and the empty
 * id into a FrameLayout that is never attached. When the splash presents, the listener clicks the
 * container's last child; it prints child counts on present and on close.
 */
package com.velmetra.example;

import android.widget.FrameLayout;

import com.velmetra.openads.HJAdsSdkSplash;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJSplashAdRequest;

/** A splash as an app runs it: a splash shown into the screen's container (and once with an empty id). */
public final class SplashExample {
    public static void run(ExampleActivity activity) {
        for (String id : new String[]{"splash-4001", ""}) {
            // The detached frame keeps the empty-id run from touching the screen's container.
            FrameLayout container = id.isEmpty() ? new FrameLayout(activity) : activity.container;
            // The request extras are null here, while the other examples pass empty maps.
            new HJAdsSdkSplash(activity, new HJSplashAdRequest(id.isEmpty() ? "" : ExampleApp.encode(id), "user-1", null),
                    new HJOnAdsSdkSplashListener() {
                        @Override
                        public void onSplashAdSuccessLoad(String placementId) {
                            ExampleApp.print("splash[" + id + "] loaded " + placementId);
                        }

                        @Override
                        public void onSplashAdFailToLoad(HJAdError error, String placementId) {
                            ExampleApp.print("splash[" + id + "] load error " + error + " for '" + placementId + "'");
                        }

                        @Override
                        public void onSplashAdSuccessPresent() {
                            ExampleApp.print("splash[" + id + "] presented, container children " + container.getChildCount());
                            // The last child is taken to be the splash view that was just added.
                            container.getChildAt(container.getChildCount() - 1).performClick(); // the user taps it
                        }

                        @Override
                        public void onSplashAdClicked() {
                            ExampleApp.print("splash[" + id + "] clicked");
                        }

                        @Override
                        public void onSplashClosed() {
                            // Comparing this count with the one printed on present shows whether
                            // closing removed the splash view.
                            ExampleApp.print("splash[" + id + "] closed, container children " + container.getChildCount());
                        }
                    }).loadAdAndShow(container);
        }
    }
}
