// Stand-in part of the mediation SDK (outside code, not rebuilt): the express native ad its load controller
// answers with. Its view tells the ad is shown (exposed) when it goes on screen, and clicked when tapped.
package com.quatatix.vivatb.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdSession;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdData extends WMNativeAdData {
    private final NativeAdController controller;
    private final AdInfo adInfo;
    private final Context context;
    private TextView view;
    private NativeAdInteractionListener interactionListener;
    private DislikeInteractionCallback dislikeCallback;

    NativeExpressAdData(NativeAdController controller, AdInfo adInfo, Context context) {
        this.controller = controller;
        this.adInfo = adInfo;
        this.context = context;
        setReadyTime(System.currentTimeMillis());
    }

    @Override public boolean isNativeDrawAd() { return false; }

    @Override public boolean isExpressAd() { return true; }

    @Override public int getAdPatternType() { return 1; }

    @Override public int getInteractionType() { return 0; }

    @Override public int getNetworkId() { return adInfo.getNetworkId(); }

    @Override public String getTitle() { return "Ad " + adInfo.getPlacementId(); }

    @Override public String getDesc() { return adInfo.toString(); }

    @Override public String getCTAText() { return null; }

    @Override public String getIconUrl() { return null; }

    @Override public Bitmap getAdLogo() { return null; }

    /** Built on first call (from the load's Activity, else the SDK's context). */
    @Override
    public View getExpressAdView() {
        if (view == null && context != null) {
            view = new TextView(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    exposed();
                }
            };
            view.setGravity(Gravity.CENTER);
            view.setText(getTitle());
            view.setOnClickListener(v -> clicked());
        }
        return view;
    }

    /** Render success (or an error without a context) goes to the interaction listener on the main looper. */
    @Override
    public void render() {
        final View rendered = getExpressAdView();
        WMAdSession.post(() -> {
            if (interactionListener == null) return;
            if (rendered != null) interactionListener.onADRenderSuccess(adInfo, rendered, rendered.getWidth(), rendered.getHeight());
            else interactionListener.onADError(adInfo, WindMillError.ERROR_AD_NOT_READY);
        });
    }

    private void exposed() {
        controller.onAdShown();
        if (interactionListener != null) interactionListener.onADExposed(adInfo);
    }

    private void clicked() {
        if (interactionListener != null) interactionListener.onADClicked(adInfo);
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        View v = getExpressAdView();
        if (container != null && v != null) {
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            container.removeAllViews();
            container.addView(v);
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View clickView, List<View> urlViews, List<View> offerViews, View closeView) {
        if (clickView != null) clickView.setOnClickListener(v -> clicked());
        if (closeView != null) closeView.setOnClickListener(v -> {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "close", true);
        });
    }

    @Override public void bindMediaView(Context context, ViewGroup mediaView) { }

    @Override public void bindImageViews(Context context, List<ImageView> imageViews, int displayType) { }

    @Override public List<String> getImageUrlList() { return new ArrayList<>(); }

    @Override public List<WMImage> getImageList() { return new ArrayList<>(); }

    @Override public void setInteractionListener(NativeAdInteractionListener listener) { this.interactionListener = listener; }

    @Override public void setMediaListener(NativeADMediaListener listener) { }

    @Override public void setDownloadListener(AppDownloadListener listener) { }

    @Override
    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        interactionListener = null;
    }
}
