/*
 * Lays out and displays an ad's creatives inside a FrameLayout container owned by this object.
 * bindAd copies size, limits and playback flags from the ad, builds a fresh container with a touch
 * listener and calls showCreative(0). showCreative either sets up a reused MediaProgressTracker
 * for a video item, with path checks, a scale type from the ad's "SCALE" extra, volume and scaled
 * layout, or adds an ImageView whose image is loaded by a background task. Blank, missing or
 * out-of-range items set hasError instead. trackImpression does nothing until bindAd has created
 * the container, then registers it with the host, starts timers by media type and may report an
 * impression.
 */
package com.velmetra.libs.adwebview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velmetra.libs.util.AdTraceUtil;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.adrequest.DeviceMetrics;
import com.velmetra.libs.ad3.DisplayType;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.appstate.ImageLoadTask;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.io.TaskRunnable;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.banner.CompletionHandler;
import com.velmetra.libs.banner.ErrorHandler;
import com.velmetra.libs.banner.InfoHandler;
import com.velmetra.libs.banner.MediaProgressTracker;
import com.velmetra.libs.banner.ScaleType;
import com.velmetra.libs.imageloader.ImageCache;
import com.velmetra.libs.impression.ImpressionCallback;

import java.lang.ref.SoftReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

// shows an ad's image and video creatives inside a container layout
public final class AdWebViewImpl implements AdWebView {
   /**
    * Set by showCreative when an item is missing, blank or unusable as video; bindAd does not
    * clear it, so it stays true for later bindings.
    */
   public boolean hasError = false;
   public int reloadCount = 0;
   /**
    * Copied from the bound ad in bindAd; not read elsewhere in this class.
    */
   public int skipOffset;
   /**
    * The bound ad; null until bindAd runs, and while null showCreative returns false without
    * touching the layout.
    */
   public ActionRouter adSpec = null;
   /**
    * Created on the first video creative and reused for later video creatives of this view.
    */
   public MediaProgressTracker videoPlayer = null;
   // layer for displaying creative content, contains the video player or the image
   public FrameLayout container;
   /**
    * Index of the creative currently shown; -1 means none yet, which lets showCreative(0) pass its
    * repeat check.
    */
   public int currentIndex = -1;
   /**
    * Defaults to muted; bindAd overwrites it from the ad, and a video plays muted only if the
    * global muteVideo setting also agrees.
    */
   public boolean muted = true;
   public boolean skippable = false;
   public boolean showClose = false;
   public boolean videoShown = false;
   /**
    * When true and the host supports it, trackImpression registers the container with
    * trackSurfaceView instead of trackView.
    */
   public boolean useSurface = false;
   /**
    * Creative geometry in unscaled units from the ad; showCreative multiplies these by AdConfig
    * scaleX/scaleY to get pixel sizes and margins.
    */
   public int creativeHeight;
   public int creativeWidth;
   public int creativeLeft;
   public int creativeTop;
   public int sourceWidth;
   /**
    * -1 means no limit; bindAd clamps maxWidth to maxHeight when both are set, and both values
    * feed the close and reward timers.
    */
   public int maxWidth;
   public int maxHeight;
   public final AdHostView adHost;
   /**
    * Wraps the host's context; used to create the container and every ImageView.
    */
   public final MutableContextWrapper contextWrapper;

   /**
    * Registers itself with the host through setAdWebView, so the host holds a reference to this
    * view from construction on.
    */
   public AdWebViewImpl(AdHostView adHost) {
      contextWrapper = new MutableContextWrapper(adHost.getContext());
      this.adHost = adHost;
      adHost.setAdWebView(this);
   }

   @Override
   public void refresh() {
      // Hands the work to TaskExecutor as a TaskRunnable with code 19 and this view instead of
      // doing it inline.
      TaskExecutor.post(new TaskRunnable(19, this));
   }

   @Override
   public void reload() {
      // Reload and refresh do the same thing.
      refresh();
   }

   @Override
   public int getCreativeHeight() {
      return creativeHeight;
   }

   @Override
   public int getCreativeWidth() {
      return creativeWidth;
   }

   // if we can load another creative update the layout and show it, true if we can, false otherwise
   public boolean showCreative(int position) {
      // Returns false with no changes while no ad is bound.
      if (adSpec == null) {
         return false;
      }
      // Asking for the creative already shown is a no-op, so the same view is not added to the
      // container twice.
      if (currentIndex == position) {
         return false;
      }
      // An empty list or a position past the end marks an error; e.g. with 2 items, position 2
      // fails here.
      if (adSpec.mediaItems.isEmpty() || adSpec.mediaItems.size() <= position) {
         hasError = true;
         return false;
      }

      final Pair<DisplayType, String> mediaItem = adSpec.mediaItems.get(position);
      // A blank path or URL for the item also marks an error and shows nothing.
      if (AdTraceUtil.isBlank(mediaItem.second)) {
         hasError = true;
         return false;
      }
      if (mediaItem.first == DisplayType.VIDEO) {
         // One tracker is kept per view, so later video items reuse the same player object.
         if (videoPlayer == null) {
            videoPlayer = new MediaProgressTracker(this);
         }
         MediaProgressTracker tracker = videoPlayer;
         String path = mediaItem.second;
         // The tracker reports errors through its own owner and host references rather than
         // through this object's fields directly.
         AdWebViewImpl owner = tracker.adWebView;
         AdHostView host = tracker.host;
         if (AdTraceUtil.isBlank(path)) {
            if (owner != null) {
               owner.hasError = true;
            }
            tracker.hasError = true;
            if (host != null) {
               host.reportError(80200);
            }
         } else if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
            // still images can't be played as video
            if (owner != null) {
               owner.hasError = true;
            }
            tracker.hasError = true;
            if (host != null) {
               host.reportError(80201);
            }
         } else {
            // Copies this view's geometry onto the tracker so the video is laid out with the same
            // creative size and offsets.
            if (owner != null) {
               tracker.creativeHeight = owner.creativeHeight;
               tracker.creativeWidth = owner.creativeWidth;
               tracker.creativeTop = owner.creativeTop;
               tracker.creativeLeft = owner.creativeLeft;
               tracker.sourceWidth = owner.sourceWidth;
            }
            boolean validUri;
            // Only the URI syntax is checked here; a malformed string such as one with spaces
            // throws and marks the error instead of reaching the player.
            try {
               new URI(path);
               validUri = true;
            } catch (URISyntaxException | NullPointerException e) {
               if (owner != null) {
                  owner.hasError = true;
               }
               tracker.hasError = true;
               if (host != null) {
                  host.reportError(80201);
               }
               validUri = false;
            }
            if (validUri) {
               // FIT_CENTER is the default, kept when the ad has no "SCALE" extra.
               tracker.scaleType = ScaleType.FIT_CENTER;
               if (owner != null) {
                  HashMap extras = owner.adSpec == null ? null : owner.adSpec.extras;
                  if (!extras.isEmpty() && extras.containsKey("SCALE")) {
                     String scale = (String) extras.get("SCALE");
                     if (scale != null) {
                        // Each accepted name maps to the ScaleType constant of the same name; any
                        // other string falls back to FIT_CENTER.
                        switch (scale) {
                           case "RIGHT_TOP_CROP":
                              tracker.scaleType = ScaleType.RIGHT_TOP_CROP;
                              break;
                           case "RIGHT_BOTTOM":
                              tracker.scaleType = ScaleType.RIGHT_BOTTOM;
                              break;
                           case "RIGHT_CENTER":
                              tracker.scaleType = ScaleType.RIGHT_CENTER;
                              break;
                           case "LEFT_TOP":
                              tracker.scaleType = ScaleType.LEFT_TOP;
                              break;
                           case "RIGHT_CENTER_CROP":
                              tracker.scaleType = ScaleType.RIGHT_CENTER_CROP;
                              break;
                           case "LEFT_TOP_CROP":
                              tracker.scaleType = ScaleType.LEFT_TOP_CROP;
                              break;
                           case "END_INSIDE":
                              tracker.scaleType = ScaleType.END_INSIDE;
                              break;
                           case "LEFT_BOTTOM":
                              tracker.scaleType = ScaleType.LEFT_BOTTOM;
                              break;
                           case "LEFT_CENTER":
                              tracker.scaleType = ScaleType.LEFT_CENTER;
                              break;
                           case "CENTER_CROP":
                              tracker.scaleType = ScaleType.CENTER_CROP;
                              break;
                           case "CENTER_BOTTOM_CROP":
                              tracker.scaleType = ScaleType.CENTER_BOTTOM_CROP;
                              break;
                           case "CENTER_TOP_CROP":
                              tracker.scaleType = ScaleType.CENTER_TOP_CROP;
                              break;
                           case "LEFT_CENTER_CROP":
                              tracker.scaleType = ScaleType.LEFT_CENTER_CROP;
                              break;
                           case "FIT_END":
                              tracker.scaleType = ScaleType.FIT_END;
                              break;
                           case "START_INSIDE":
                              tracker.scaleType = ScaleType.START_INSIDE;
                              break;
                           case "RIGHT_BOTTOM_CROP":
                              tracker.scaleType = ScaleType.RIGHT_BOTTOM_CROP;
                              break;
                           case "FIT_START":
                              tracker.scaleType = ScaleType.FIT_START;
                              break;
                           case "FIT_CENTER":
                              tracker.scaleType = ScaleType.FIT_CENTER;
                              break;
                           case "RIGHT_TOP":
                              tracker.scaleType = ScaleType.RIGHT_TOP;
                              break;
                           case "CENTER_BOTTOM":
                              tracker.scaleType = ScaleType.CENTER_BOTTOM;
                              break;
                           case "CENTER_TOP":
                              tracker.scaleType = ScaleType.CENTER_TOP;
                              break;
                           case "CENTER_INSIDE":
                              tracker.scaleType = ScaleType.CENTER_INSIDE;
                              break;
                           case "LEFT_BOTTOM_CROP":
                              tracker.scaleType = ScaleType.LEFT_BOTTOM_CROP;
                              break;
                           case "CENTER":
                              tracker.scaleType = ScaleType.CENTER;
                              break;
                           case "FIT_XY":
                              tracker.scaleType = ScaleType.FIT_XY;
                              break;
                           default:
                              tracker.scaleType = ScaleType.FIT_CENTER;
                              break;
                        }
                     }
                  }
                  // Audio is off only when both the ad and the global muteVideo setting ask for
                  // it; e.g. ad muted but muteVideo false gives sound.
                  tracker.muted = owner.muted && AdConfig.getInstance().muteVideo;
               }
               tracker.videoPath = path;
               tracker.initVideo();
               // Volume is applied after initVideo, reading mediaPlayer afterwards; if the player
               // is still null the volume step is skipped.
               if (tracker.muted) {
                  MediaPlayer player = tracker.mediaPlayer;
                  if (player != null) {
                     player.setVolume(0.0f, 0.0f);
                  }
               } else {
                  MediaPlayer player = tracker.mediaPlayer;
                  if (player != null) {
                     player.setVolume(1.0f, 1.0f);
                  }
               }
               final float vw = AdConfig.getInstance().scaleX;
               final float vh = AdConfig.getInstance().scaleY;
               int width = -1, height = -1;
               // a 1x1 creative size means the video fills its parent
               if (tracker.getCreativeWidth() != 1 || tracker.getCreativeHeight() != 1) {
                  // Rounds to the nearest pixel; e.g. 320x50 at scale 2.0 and 2.0 gives 640x100,
                  // while -1 (match parent) stays for 1x1 creatives.
                  width = (int) (tracker.getCreativeWidth() * vw + 0.5f);
                  height = (int) (tracker.getCreativeHeight() * vh + 0.5f);
               }
               // With no offset the video is centred; otherwise it is pinned top-left with scaled
               // margins, e.g. left 10 and top 20 at scale 1.5 give margins 15 and 30.
               if (tracker.getCreativeLeft() == 0 && tracker.getCreativeTop() == 0) {
                  tracker.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
               } else {
                  final FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height, Gravity.START | Gravity.TOP);
                  int y = (int) (tracker.getCreativeTop() * vh + 0.5f);
                  p.setMargins((int) (tracker.getCreativeLeft() * vw + 0.5f), y, 0, 0);
                  tracker.setLayoutParams(p);
               }
               // Completion, info and error listeners are attached only when the path passed every
               // check above.
               tracker.setOnCompletionListener(new CompletionHandler(0, tracker));
               tracker.setOnInfoListener(new InfoHandler(tracker));
               tracker.setOnErrorListener(new ErrorHandler(0, tracker));
            }
         }
         // Marked as a video creative even when one of the path checks above failed.
         videoShown = true;
      } else {
         // create an image view and set it as the container child
         final float vw = AdConfig.getInstance().scaleX;
         final float vh = AdConfig.getInstance().scaleY;
         // Image size uses one uniform factor, the larger of the two scales, while offsets use
         // each axis's own scale; e.g. 300x250 with scales 1.5 and 2.0 becomes 600x500.
         final float scale = Math.max(AdConfig.getInstance().scaleX, AdConfig.getInstance().scaleY);
         int width, height;
         // Both -1 means the image fills its parent; otherwise both sides are scaled and rounded.
         if (creativeWidth == -1 && creativeHeight == -1) {
            width = height = -1;
         } else {
            height = (int) (creativeHeight * scale + 0.5f);
            width = (int) (creativeWidth * scale + 0.5f);
         }
         if (creativeLeft != 0 || creativeTop != 0) {
            final FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height, Gravity.START | Gravity.TOP);
            int x = (int) (creativeLeft * vw + 0.5f);
            int y = (int) (creativeTop * vh + 0.5f);
            p.setMargins(x, y, 0, 0);
            // Splash ads ignore the computed parameters and let the container fill its parent,
            // centred.
            if (adSpec.mediaType == MediaType.SPLASH) {
               FrameLayout.LayoutParams q = new FrameLayout.LayoutParams(
                       FrameLayout.LayoutParams.MATCH_PARENT,
                       FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
               if (container != null)
                  container.setLayoutParams(q);
            } else {
               // Other media types go through applyLayoutParams so a resizable host can still
               // override the size.
               applyLayoutParams(p);
            }
         } else {
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
            if (adSpec.mediaType == MediaType.SPLASH) {
               FrameLayout.LayoutParams q = new FrameLayout.LayoutParams(
                       FrameLayout.LayoutParams.MATCH_PARENT,
                       FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
               if (container != null) {
                  container.setLayoutParams(q);
               }
            } else {
               applyLayoutParams(params);
            }
         }
         if (adHost != null) {
            // Tells the host an image creative is present.
            adHost.hasImageCreative = true;
         }
         ImageView img = new ImageView(contextWrapper);
         ImageCache cache = ImageCache.getInstance(contextWrapper);
         String url = mediaItem.second;
         // The handler carries this view and the new ImageView to the load task so the result can
         // be applied to that ImageView.
         AdEventHandler handler = new AdEventHandler(22, this, img);
         SoftReference ref = ImageCache.contextRef;
         // load the image in the background only while the cache still holds a context
         if (ref != null && ref.get() != null && !TextUtils.isEmpty(url)) {
            // When the cache has no live context or the URL is empty, no load starts but the empty
            // ImageView is still added below.
            TaskExecutor.execute(new ImageLoadTask(3, cache, url, handler));
         }
         if (container != null) {
            // The ImageView always fills the container; the container's own layout parameters set
            // the on-screen size.
            container.addView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         }
         // Marks the shown creative as an image.
         videoShown = false;
      }
      //update the currently shown ad index for next time we get called
      currentIndex = position;
      return true;
   }

   /**
    * Sets the container's layout, unless the host is a ResizableAdHostView asking to fit its
    * container, in which case the container fills the parent centred; does nothing before bindAd
    * creates the container.
    */
   public void applyLayoutParams(FrameLayout.LayoutParams params) {
      if (container != null) {
         if (adHost instanceof ResizableAdHostView) {
            final ResizableAdHostView resizableHost = (ResizableAdHostView) adHost;
            if (resizableHost.getResizeAdToFitContainer()) {
               FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                       FrameLayout.LayoutParams.MATCH_PARENT,
                       FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
               container.setLayoutParams(p);
            } else {
               container.setLayoutParams(params);
            }
         } else {
            container.setLayoutParams(params);
         }
      }
   }

   // bind the provided ad to this webview implementation
   public void bindAd(ActionRouter ad) {
      // A null ad leaves the current binding and layout unchanged.
      if (ad == null) {
         return;
      }
      adSpec = ad;

      // these used for layout
      creativeHeight = ad.height;
      creativeWidth = ad.width;
      creativeLeft = ad.left;
      creativeTop = ad.top;
      sourceWidth = ad.sourceWidth;

      // The width limit applies only when the ad flags it; a max height of 0 means no height
      // limit.
      if (ad.hasMaxWidth) {
         maxWidth = ad.maxWidth;
      } else {
         maxWidth = -1;
      }
      if (ad.maxHeight != 0) {
         maxHeight = ad.maxHeight;
      } else {
         maxHeight = -1;
      }
      // without any limit (and outside size mode 2) the width falls back to 0;
      // otherwise the width never exceeds the height limit
      if (maxWidth == -1 && maxHeight == -1 && ad.sizeMode != 2) {
         maxWidth = 0;
      } else if (maxWidth != -1 && maxHeight != -1) {
         // e.g. maxWidth 600 and maxHeight 400 leave maxWidth 400.
         if (maxWidth > maxHeight) {
            maxWidth = maxHeight;
         }
      }

      muted = ad.muted;
      skippable = ad.skippable;
      showClose = ad.showClose;
      skipOffset = ad.skipOffset;
      useSurface = ad.useSurface;

      // Resetting the index ensures showCreative(0) below is not skipped as a repeat of an earlier
      // binding.
      currentIndex = -1;

      boolean unmute = ad.unmute;

      // Each bind makes a new container, so views from an earlier binding stay on the old
      // container and are not carried over.
      container = new FrameLayout(contextWrapper);
      // The touch listener gets the container, the ad's unmute flag and a CallbackHub with code 7
      // tied to this view.
      container.setOnTouchListener(new TouchListener(container, unmute, new CallbackHub(7, this)));

      //we start with the first creative
      showCreative(0);
   }

   // registers the container with the host's visibility, click and resize tracking
   @Override
   public void trackImpression() {
      // Does nothing before bindAd has created the container.
      if (container == null || adHost == null) {
         return;
      }
      if (adHost.supportsSurface() && useSurface) {
         adHost.trackSurfaceView(container);
      } else {
         adHost.trackView(container);
      }
      // Clickable and resize tracking apply to the container for every media type.
      adHost.trackClickable(container);
      adHost.trackResize(container);
      // Only interstitial and fullscreen ads start the close timer, with the width and height
      // limits and the container.
      if (adHost.getMediaType() == MediaType.INTERSTITIAL ||
              adHost.getMediaType() == MediaType.FULLSCREEN)
         adHost.startCloseTimer(maxWidth, maxHeight, container);
      // The reward timer receives maxHeight, maxWidth, maxHeight in that order.
      if (adHost.getMediaType() == MediaType.REWARD) {
         adHost.startRewardTimer(maxHeight, maxWidth, maxHeight);
      }
      // An impression is reported only for interstitial, fullscreen and reward ads whose host has
      // a dispatcher; other media types report nothing here.
      if (adHost.getAdDispatcher() != null &&
              (adHost.getMediaType() == MediaType.INTERSTITIAL ||
                      adHost.getMediaType() == MediaType.FULLSCREEN ||
                      adHost.getMediaType() == MediaType.REWARD)) {
         if (adSpec != null)
            adSpec.reportImpression(new ImpressionCallback(8, this), adHost.isDispatchEnabled());
      }
   }

   // whether loading a creative failed
   @Override
   public boolean hasError() {
      return hasError;
   }

   @Override
   public View getView() {
      return container;
   }

   @Override
   public AdWebViewImpl getAdWebView() {
      return this;
   }

   /**
    * Ignored unless an ad is bound and the host, its dispatcher and the container all exist. The
    * dispatcher hears the click only when dispatch is enabled, but the host is still marked
    * clicked and the ad still performs the click. The counter is incremented before the call, so
    * the first click passes 1. The click context comes from the splash parent when the host has
    * one, otherwise from the container, with the AdConfig context as fallback.
    */
   public void handleClick(int action, DeviceMetrics event) {
      if (adSpec != null && adHost != null && adHost.getAdDispatcher() != null && container != null) {
         if (adHost.isDispatchEnabled()) {
            adHost.getAdDispatcher().dispatchClick();
         }
         adHost.setIsClicked(true);
         adSpec.opensNativeBrowser = adHost.getOpensNativeBrowser();
         final View clickView = (adHost.getSplashParent() == null ? container : adHost.getSplashParent());
         boolean dispatchEnabled = adHost.isDispatchEnabled();
         Context context = clickView == null ? AdConfig.getInstance().context : clickView.getContext();
         int clickCount = ++adSpec.clickCount;
         adSpec.performClick(context, action, adSpec.clickX, adSpec.clickY, dispatchEnabled, event, clickCount);
      }
   }

}
