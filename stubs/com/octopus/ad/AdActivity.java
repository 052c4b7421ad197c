// Stand-in for the Octopus ad SDK's AdActivity (outside code, not rebuilt): the activity that shows
// a full-screen ad; it hands the ad being opened (AdContent.activeAd) to the project's
// BannerAdController, which lays it out inside.
package com.octopus.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.velmetra.libs.adwebview.AdContent;
import com.velmetra.libs.banner.BannerAdController;

public class AdActivity extends Activity {
    public BannerAdController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new BannerAdController(this);
        controller.container = new FrameLayout(this);
        controller.containerParams = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
        controller.currentTime = System.currentTimeMillis();
        setContentView(controller.container);
        AdContent ad = AdContent.activeAd;
        if (ad == null) {
            finish();
            return;
        }
        controller.showAd(ad);
    }

}
