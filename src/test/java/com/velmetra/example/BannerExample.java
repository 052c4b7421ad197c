/*
 * Adds a vertical column to the activity and, for each of two ids, a 150 px high slot and a banner
 * whose listener prints every callback. "banner-3001" is passed Base64-encoded through
 * ExampleApp.encode, while the empty id is passed as is. On both load success and load error the
 * listener calls showAd into the slot and prints the slot's child count. When the banner is shown
 * it prints the size and taps the first child, and the click handler destroys the banner.
 */
package com.velmetra.example;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velmetra.openads.HJAdsSdkBanner;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.req.HJBannerAdRequest;

/** A banner as an app runs it: load a banner and show it into a FrameLayout of the screen (and once with an empty id). */
public final class BannerExample {
    public static void run(ExampleActivity activity) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        activity.addContentView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (String id : new String[]{"banner-3001", ""}) {
            FrameLayout slot = new FrameLayout(activity);
            // Each slot is a fixed 150 px high and fills the column's width, so the two banners
            // stack one above the other.
            column.addView(slot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
            // A one-element array gives the anonymous listener a final reference it can use to
            // reach the banner assigned right after it.
            HJAdsSdkBanner[] banner = new HJAdsSdkBanner[1];
            banner[0] = new HJAdsSdkBanner(activity, new HJOnAdsSdkBannerListener() {
                @Override
                public void onAdLoadSuccess(String placementId) {
                    ExampleApp.print("banner[" + id + "] loaded " + placementId + ", ready " + banner[0].isReady());
                    banner[0].showAd(slot);
                    ExampleApp.print("banner[" + id + "] slot children " + slot.getChildCount());
                }

                @Override
                public void onAdLoadError(HJAdError error, String placementId) {
                    ExampleApp.print("banner[" + id + "] error " + error + " for '" + placementId + "', ready " + banner[0].isReady());
                    // showAd is called after an error too, so the printed child count shows what a
                    // show does without a loaded ad.
                    banner[0].showAd(slot);
                    ExampleApp.print("banner[" + id + "] slot children " + slot.getChildCount());
                }

                @Override
                public void onAdShown() {
                    ExampleApp.print("banner[" + id + "] shown, size " + banner[0].getWidth() + "x" + banner[0].getHeight());
                    // Once the ad is shown, the slot's first child is tapped like a user would tap
                    // it.
                    slot.getChildAt(0).performClick(); // the user taps the banner
                }

                @Override
                public void onAdClicked() {
                    ExampleApp.print("banner[" + id + "] clicked");
                    // The banner is destroyed once it is clicked, and onAdClosed then prints how
                    // many children the slot still has.
                    banner[0].destroy();
                }

                @Override
                public void onAdClosed() {
                    ExampleApp.print("banner[" + id + "] closed, slot children " + slot.getChildCount());
                }

                @Override
                public void onAdAutoRefreshed() {
                    ExampleApp.print("banner[" + id + "] auto refreshed");
                }

                @Override
                public void onAdAutoRefreshFail(HJAdError error, String placementId) {
                    ExampleApp.print("banner[" + id + "] auto refresh failed " + error);
                }
            });
            banner[0].loadAd(new HJBannerAdRequest(id.isEmpty() ? "" : ExampleApp.encode(id), "user-1", null));
        }
    }
}
