/*
 * Shows one queued ad view inside this activity's container. showAd stores the ad, drops stale
 * queue entries, and points the chosen view's context wrappers at this activity. It may lock the
 * orientation from skipOffset, adds the view either with containerParams or at a scaled creative
 * size clamped to the screen, and records an impression. container, containerParams and
 * currentTime are read without checks, so they must be set before showAd runs. webAd and activeAd
 * keep the views chosen by the last call.
 */
package com.velmetra.libs.banner;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.velmetra.libs.adwebview.AdContent;
import com.velmetra.libs.adwebview.AdWebView;
import com.velmetra.libs.adwebview.AdWebViewImpl;
import com.velmetra.libs.adwebview.TimedAdView;
import com.velmetra.libs.common.DeviceInfo;
import com.velmetra.libs.common.LogUtils;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.util.AppUtils;
import com.quatatix.octopus.R;
import com.octopus.ad.AdActivity;

import java.lang.ref.Reference;
import java.util.Locale;

public final class BannerAdController implements AdImplementation {
  
  public final AdActivity activity;
  public FrameLayout.LayoutParams containerParams;
  public AdWebView activeAd;
  public AdWebViewImpl webAd;
  public AdContent ad;
  public FrameLayout container;
  public long currentTime;

  public BannerAdController(AdActivity activity) {
    this.activity = activity;
  }

  /**
   * A null ad only clears the stored ad; the container is left untouched.
   */
  public final void showAd(AdContent ad) {
    this.ad = ad;
    if (ad != null) {
      ad.setAdImplementation(this);
      container.setBackgroundColor(ad.getBackgroundColor());
      container.removeAllViews();
      // Empties the ad's current parent so that it is no longer attached elsewhere.
      if (ad.getParent() != null) ((ViewGroup) ad.getParent()).removeAllViews();

      // Skip queued ads that are too old or stamped in the future.
      TimedAdView timedView = (TimedAdView) ad.getAdQueue().poll();
      long maxAge = AdConfig.MAX_AD_AGE;
      while (timedView != null) {
        long age = currentTime - timedView.timestamp;
        // Age is measured against currentTime; for example, currentTime 1000 and timestamp 400
        // give age 600, which is kept if MAX_AD_AGE is at least 600, while timestamp 1200 gives
        // -200 and is dropped. Polled entries are consumed either way.
        if (age <= maxAge && age >= 0L) break;
        LogUtils.log(LogUtils.getString(R.string.too_old));
        timedView = (TimedAdView) ad.getAdQueue().poll();
      }

      // An empty queue, or one holding only stale entries, ends the call without adding a view or
      // counting an impression.
      if (timedView == null) return;

      AdWebView adView = timedView.view;
      if ((adView == null ? null : adView.getAdWebView()) == null) return;

      AdWebViewImpl current = (webAd = adView.getAdWebView());
      MutableContextWrapper wrapper;
      // Points the web view's wrapper, and the player's context, at this activity; the player's
      // context must itself be a MutableContextWrapper or the cast throws.
      if ((wrapper = current.contextWrapper) != null) {
        wrapper.setBaseContext(activity);
        View player = current.videoPlayer;
        if (player != null) ((MutableContextWrapper) player.getContext()).setBaseContext(activity);
      }

      // Orientation is locked only when the creative is not 1x1 and the current configuration is
      // not landscape.
      if ((webAd.creativeWidth != 1 || webAd.creativeHeight != 1)
          && activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
        int targetSdk = 0;

        try {
          Reference contextRef = ad.getAdParameters().contextRef;
          // A null reference or referent throws here, and targetSdk stays 0.
          targetSdk = (contextRef.get() != null ? (Context) contextRef.get() : null).getApplicationInfo().targetSdkVersion;
        } catch (Exception ex) {
          // Target SDK unknown, keep 0
        }
        // Skipped when the app targets above API 26 while the device runs exactly API 26.
        if (!(targetSdk > Build.VERSION_CODES.O && Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
          int skipOffset = webAd.skipOffset;
          String model = DeviceInfo.getInstance().model.toUpperCase(Locale.US);
          String manufacturer = DeviceInfo.getInstance().manufacturer;
          // Some Kindle Fire models report landscape rotations the other way round.
          boolean isKindle =
              manufacturer.toUpperCase(Locale.US).equals("AMAZON")
                  && (model.equals("KFTT") || model.equals("KFJWI") || model.equals("KFJWA"));
          Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
          // skipOffset 1 requests portrait and 2 requests landscape; any other value leaves
          // orientation alone. For portrait, rotation 90 or 180 picks the reverse variant.
          if (skipOffset == 1) {
            int rotation = display.getRotation();
            if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_180)
              activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
          } else if (skipOffset == 2) {
            int rotation = display.getRotation();
            // For the listed models the landscape choice is inverted, so rotation 0 or 90 gives
            // REVERSE_LANDSCAPE instead of LANDSCAPE.
            if (!isKindle) {
              if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
              else activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90)
              activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
          }
        }
      }

      // Uses the video player when the video is shown and a player exists; otherwise it uses the
      // web view itself.
      activeAd = webAd.videoShown && webAd.videoPlayer != null ? webAd.videoPlayer : webAd;
      View view = activeAd.getView();
      // MediaProgressTracker views are wrapped in a black FrameLayout, and that frame is what the
      // container receives.
      if (view instanceof MediaProgressTracker) {
        FrameLayout frame;
        (frame = new FrameLayout(activity)).setBackgroundColor(Color.BLACK);
        frame.addView(view, containerParams);
        view = frame;
      }
      // Skippable ads use containerParams; all others get a scaled creative size.
      if (webAd.skippable) {
        container.addView(view, containerParams);
      } else {
        int width, height;
        // In requested landscape, width and height swap. For example, a 320x50 creative with both
        // scales at 2 becomes 100 wide and 640 high before clamping.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
          width = (int) (webAd.creativeHeight * AdConfig.getInstance().scaleX);
          height = (int) (webAd.creativeWidth * AdConfig.getInstance().scaleY);
        } else {
          width = (int) (webAd.creativeWidth * AdConfig.getInstance().scaleX);
          height = (int) (webAd.creativeHeight * AdConfig.getInstance().scaleY);
        }
        int screenWidth = AppUtils.getScreenWidth(webAd.contextWrapper),
            screenHeight = webAd.contextWrapper.getResources().getDisplayMetrics().heightPixels;
        // Zero, negative or oversize values fall back to the screen dimension read from the web
        // view's context wrapper; for example, width 1500 on a 1080-pixel screen becomes 1080.
        width = width > screenWidth || width <= 0 ? screenWidth : width;
        height = height > screenHeight || height <= 0 ? screenHeight : height;
        FrameLayout.LayoutParams frameLayoutParams =
            new FrameLayout.LayoutParams(width, height, Gravity.CENTER);

        container.addView(view, frameLayoutParams);
        // The container itself is resized to the full screen, with the ad centered inside it.
        frameLayoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity.CENTER);
        container.setLayoutParams(frameLayoutParams);
      }
      // The impression is counted on the view that was actually shown.
      activeAd.trackImpression();
    }
  }
}
