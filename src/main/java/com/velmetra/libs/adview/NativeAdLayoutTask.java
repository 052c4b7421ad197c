/*
 * Lays out a native ad once its views exist: it fixes the ad view's size, scales child views and
 * text to a 360dp baseline and attaches optional permission info. It then starts the video or
 * loads the image, adds a shake overlay and a click region where configured, and finally wires the
 * feedback action. All of it runs only when the session has a click container. Later work is
 * handed to helper objects that act on the same AdSession.
 */
package com.velmetra.libs.adview;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetra.libs.material.AdMaterial;
import com.velmetra.libs.io.TaskRunnable;
import com.velmetra.libs.adrequest.OaidFetcher;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.appstate.ImageLoadTask;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.dialog.ActionClickListener;
import com.velmetra.libs.imageloader.ImageCache;
import com.velmetra.libs.util.AppUtils;

import com.quatatix.octopus.R;
import com.octopus.ad.widget.RegionClickView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class NativeAdLayoutTask implements Runnable {
    public final AdSession session;
    public final float aspectRatio;
    public final ImageView iconView;
    public final ImageView imageView;
    public final TextView titleView;
    public final ImageView logoView;
    public final TextView descView;
    public final TextView actionView;
    public final FrameLayout adContainer;
    public final ImageView closeView;
    public final FrameLayout wrapper;

    public NativeAdLayoutTask(AdSession session, float aspectRatio, ImageView iconView, ImageView imageView, TextView titleView, ImageView logoView, TextView descView, TextView actionView, FrameLayout adContainer, ImageView closeView, FrameLayout wrapper) {
        this.session = session;
        this.aspectRatio = aspectRatio;
        this.iconView = iconView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.logoView = logoView;
        this.descView = descView;
        this.actionView = actionView;
        this.adContainer = adContainer;
        this.closeView = closeView;
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        AdSession session = this.session;
        if (session.clickContainer != null) {
            // An adWidth already set is kept. Otherwise the measured width is used, with the
            // screen width as fallback when the view has not been measured yet. Height is derived
            // only in this branch.
            if (session.adWidth <= 0) {
                session.adWidth = session.adView.getWidth();
                if (session.adWidth <= 0) {
                    session.adWidth = AppUtils.getScreenWidth(session.adView.getContext());
                    session.adView.getLayoutParams().width = session.adWidth;
                }
                // For example, 1080 px wide with ratio 16/9 gives a height of 607 px.
                session.adView.getLayoutParams().height = (int) (session.adWidth / this.aspectRatio);
            }
            Log.i("native_size", "adWidth:" + session.adWidth + "  adHeight:" + session.adView.getLayoutParams().height);
            int widthDp = AppUtils.pxToDp(session.clickContainer.getContext(), session.adWidth);
            float scale = 1.0f;
            // Scale is relative to a 360dp-wide layout and capped at 1, so wide ads are never
            // enlarged. For example, 300dp gives 0.833 and 412dp gives 1. A dp width of zero
            // leaves the scale at 1.
            if (widthDp > 0) {
                scale = widthDp / 360.0f;
            }
            float viewScale = scale > 1.0f ? 1.0f : scale;
            ArrayList<View> views = new ArrayList<>();
            views.add(this.iconView);
            views.add(this.imageView);
            views.add(this.titleView);
            views.add(this.logoView);
            views.add(this.descView);
            views.add(this.actionView);
            views.add(session.placeholder);
            if (!views.isEmpty()) {
                for (View view : views) {
                    if (view == null) {
                        continue;
                    }
                    // Text sizes are rescaled at once in pixels, since unit 0 is
                    // TypedValue.COMPLEX_UNIT_PX. Other views are posted, so they are scaled after
                    // they have a measured size.
                    if (view instanceof TextView) {
                        ((TextView) view).setTextSize(0, ((TextView) view).getTextSize() * viewScale);
                    } else {
                        view.post(new ViewScaleTask(view, viewScale));
                    }
                }
            }
            if (session.permissionInfo != null) {
                session.permissionView = AppUtils.createPermissionInfoView(session.clickContainer.getContext(), session.permissionInfo, viewScale, true);
                // Ad types 3 and 4 get an extra posted step on the permission view. The same two
                // types also get the larger shake overlay below.
                if (session.adType == 3 || session.adType == 4) {
                    session.permissionView.post(new TaskRunnable(14, this));
                }
            }
            if (session.useVideo) {
                if (!session.videoUrls.isEmpty()) {
                    this.adContainer.setBackgroundColor(Color.BLACK);
                    // Texture mode waits for the surface: VideoTextureListener creates the
                    // MediaPlayer when it appears. The progress task and a Handler bound to this
                    // thread are created here. The VideoView path starts playback at once.
                    if (session.useTexture) {
                        if (session.textureView != null) {
                            session.textureView.setVisibility(View.VISIBLE);
                            session.textureView.setSurfaceTextureListener(new VideoTextureListener(session));
                            session.handler = new Handler();
                            session.progressTask = new VideoProgressTask(session, 3);
                        }
                    } else {
                        session.videoView.setVisibility(View.VISIBLE);
                        session.startVideo();
                    }
                }
            } else if (!TextUtils.isEmpty(session.imageUrl)) {
                ImageCache cache = ImageCache.getInstance(null);
                String imageUrl = session.imageUrl;
                // The load is submitted only while the image cache still holds a live context.
                // Otherwise no image is requested and the callback never fires.
                CallbackHub callback = new CallbackHub(4, this);
                SoftReference<?> contextRef = ImageCache.contextRef;
                if (contextRef != null && contextRef.get() != null && !TextUtils.isEmpty(imageUrl)) {
                    TaskExecutor.execute(new ImageLoadTask(3, cache, imageUrl, callback));
                }
            }
            // The permission view is detached from any previous parent before it is added to the
            // wrapper at full width, because a view can have only one parent.
            if (this.wrapper != null && session.permissionView != null) {
                AppUtils.removeFromParent(session.permissionView);
                this.wrapper.addView(session.permissionView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            // The shake overlay is added only when the shake config's threshold is 1. Types 3 and
            // 4 use offset 130 and scale 13; all other types use 100 and 10.
            if (this.adContainer != null && session.shakeConfig != null && session.shakeConfig.threshold == 1) {
                if (session.adType == 3 || session.adType == 4) {
                    this.adContainer.post(new OverlayTask(session, this.adContainer, 130, 13.0f));
                } else {
                    this.adContainer.post(new OverlayTask(session, this.adContainer, 100, 10.0f));
                }
            }
            ActionRouter router = session.router;
            // Draw-type ads whose material type is 1 show a click region labelled with the
            // material title, or with a default prompt when the title is empty. Failures here,
            // such as a missing region view, are swallowed so rendering continues.
            if (router != null && router.mediaType == MediaType.DRAW) {
                OaidFetcher fetcher = router.oaidFetcher;
                if (fetcher != null) {
                    AdMaterial material = (AdMaterial) fetcher.listener;
                    if (material != null && material.type == 1) {
                        String label = (String) material.title;
                        try {
                            if (session.clickContainer != null && session.adView != null) {
                                RegionClickView clickRegionView = (RegionClickView) session.adView.findViewById(R.id.regionClickView);
                                if (TextUtils.isEmpty(label)) {
                                    label = "点击跳转至第三方应用或详情页";
                                }
                                clickRegionView.setTitle(label);
                                clickRegionView.setVisibility(View.VISIBLE);
                                session.clickableViews.add(this.descView);
                                session.clickableViews.add(clickRegionView);
                                if (session.clickContainer != null) {
                                    // Mode 3 falls into AdClickHandler's default branch, so a
                                    // click on the container toggles video play and pause.
                                    session.clickContainer.setOnClickListener(new AdClickHandler(session, 3));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Rendering is reported complete before the feedback action is configured, whatever
            // the outcome of the video start or image load.
            session.onRenderComplete();
            // Feedback is shown when no SDK config is loaded or when the config enables it. Its
            // click opens baseUrl joined with the ad's parameters. Otherwise the action view is
            // hidden.
            if (DeviceUtils2.sdkConfig == null || DeviceUtils2.sdkConfig.isShowFeedBack()) {
                String feedUrl = AppUtils.joinUrl(session.router.baseUrl, DeviceUtils2.buildParams(session.adId));
                this.actionView.setOnClickListener(new ActionClickListener(2, this, feedUrl));
                return;
            }
            this.actionView.setVisibility(View.GONE);
        }
    }
}
