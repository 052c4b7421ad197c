/*
 * Shows a self-rendered native ad built from an AdSession, reached by casting the stored AdBase.
 * The host reads title, description, icon, image URLs and CTA text from the getters, lays them out
 * itself or through connectAdToView with a WMNativeAdRender, and binds images and the video view.
 * bindViewForInteraction stores the host's container, click views and an event callback on the
 * session, then registers the views and starts tracking. Exposure, click and render-failure events
 * go to the adapter first and then to the interaction listener. Both listeners are read when an
 * event fires and are cleared by destroy.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adview.OverlayTask;
import com.velmetra.libs.adview.VideoProgressTask;
import com.velmetra.libs.adview.VideoTextureListener;
import com.velmetra.libs.appinfo.AppInfoBean;
import com.velmetra.libs.banner.AdBase;
import com.velmetra.libs.listener.AdInteractionCallback;
import com.velmetra.libs.model.InteractionInfo;
import com.velmetra.libs.util.AppUtils;
import com.quatatix.vivacn.common.utils.Dips;
import com.quatatix.vivacn.common.utils.ImageManager;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OctopusNativeAd extends WMNativeAdData {
    private OctopusNativeAdAdapter adapter;
    private AdBase ad;
    protected DislikeInteractionCallback dislikeCallback;
    protected NativeAdInteractionListener interactionListener;
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private String tag = getClass().getSimpleName();

    public OctopusNativeAd(OctopusNativeAdAdapter octopusNativeAdAdapter, AdBase adBase) {
        this.adapter = octopusNativeAdAdapter;
        this.ad = adBase;
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> list, int placeholderResId) {
        WMLogUtil.i(this.tag + "------bindImageViews");
        // Pairs views and URLs by index, stopping at the shorter list. For example, 3 image views
        // and 1 URL load only the first view. The placeholder also serves as the error image.
        if(list != null && !list.isEmpty()) {
            List<String> urls = this.getImageUrlList();
            int count = Math.min(list.size(), urls.size());
            for(int index = 0; index < count; ++index) {
                ImageView imageView = list.get(index);
                String url = urls.get(index);
                if(imageView != null && !TextUtils.isEmpty(url)) {
                    ImageManager.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
                }
            }
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaContainer) {
        AdSession session = (AdSession)this.ad;
        View mediaView;
        // A media view is produced only for a video ad with a non-empty video URL and a non-null
        // context; otherwise the container is left untouched.
        if(context != null) {
            if(session.isVideo && !session.videoUrl.isEmpty()) {
                if(session.useTexture) {
                    // The texture view, its surface listener, the Handler and the progress task
                    // are created once per session and reused on later binds.
                    if(session.textureView == null) {
                        session.textureView = new TextureView(context);
                        session.textureView.setSurfaceTextureListener(new VideoTextureListener(session));
                        session.handler = new Handler();
                        session.progressTask = new VideoProgressTask(session, 3);
                    }
                    mediaView = session.textureView;
                }
                else {
                    // VideoView path used when the session does not use a texture; setupVideoView
                    // runs only when the view is first created.
                    if(session.videoView == null) {
                        session.videoView = new VideoView(context);
                        session.setupVideoView();
                    }
                    mediaView = session.videoView;
                }
            }
            else {
                mediaView = null;
            }
        }
        else {
            mediaView = null;
        }

        if(mediaView != null) {
            // The reused view may still belong to an earlier container, and Android rejects adding
            // a view that already has a parent, so it is detached first.
            if(mediaView.getParent() != null && (mediaView.getParent() instanceof ViewGroup)) {
                ((ViewGroup)mediaView.getParent()).removeView(mediaView);
            }

            // Clears the container so the media view, filling it and centred, is its only child.
            mediaContainer.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mediaContainer.addView(mediaView, layoutParams);
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        try {
            // Adds the creative views to the caller's click list itself, so that list changes;
            // nothing is merged when either list is null or the creative list is empty.
            if(clickViews != null && (creativeViews != null && creativeViews.size() > 0)) {
                clickViews.addAll(creativeViews);
            }

            AdBase adBase = this.ad;
            // If view is not a ViewGroup, the cast throws and the catch below reports the failed
            // binding as a show error.
            ViewGroup container = (ViewGroup)view;
            AdInteractionCallback callback = new AdInteractionCallback() {
                @Override
                public void onADExposed() {
                    WMLogUtil.i(OctopusNativeAd.getTag(OctopusNativeAd.this) + "------onADExposed " + (OctopusNativeAd.getAdapter(OctopusNativeAd.this) != null));
                    // An event reaches the listener only when the adapter is non-null, because the
                    // adapter supplies the ad info passed along.
                    if(OctopusNativeAd.getAdapter(OctopusNativeAd.this) != null) {
                        OctopusNativeAd.getAdapter(OctopusNativeAd.this).callNativeAdShow(OctopusNativeAd.this);
                        if(OctopusNativeAd.this.interactionListener != null) {
                            OctopusNativeAd.this.interactionListener.onADExposed(OctopusNativeAd.getAdapter(OctopusNativeAd.this).getAdInFo(OctopusNativeAd.this));
                        }
                    }
                }

                @Override
                public void onAdClick() {
                    WMLogUtil.i(OctopusNativeAd.getTag(OctopusNativeAd.this) + "------onAdClick");
                    if(OctopusNativeAd.getAdapter(OctopusNativeAd.this) != null) {
                        OctopusNativeAd.getAdapter(OctopusNativeAd.this).callNativeAdClick(OctopusNativeAd.this);
                        if(OctopusNativeAd.this.interactionListener != null) {
                            OctopusNativeAd.this.interactionListener.onADClicked(OctopusNativeAd.getAdapter(OctopusNativeAd.this).getAdInFo(OctopusNativeAd.this));
                        }
                    }
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdRenderFailed(int errorCode) {
                    if(OctopusNativeAd.getAdapter(OctopusNativeAd.this) != null) {
                        OctopusNativeAd.getAdapter(OctopusNativeAd.this).callNativeAdShowError(OctopusNativeAd.this, new WMAdapterError(errorCode, ""));
                    }
                }
            };
            AdSession session = (AdSession)adBase;
            boolean hasContainer = true;
            // The session is marked bound and given the container, callback and click views before
            // the null check, so even a failed bind leaves them set.
            session.interactionBound = true;
            session.adContainer = container;
            ((AdSession)adBase).interactionCallback = callback;
            ((AdSession)adBase).clickViews = clickViews;
            ((AdSession)adBase).extraViews = null;
            if(container == null) {
                hasContainer = false;
            }

            // A null container is reported as render failure 80101 through the callback, and the
            // action router, if present, also logs the error.
            if(!hasContainer) {
                callback.onAdRenderFailed(80101);
                ActionRouter actionRouter = ((AdSession)adBase).actionRouter;
                if(actionRouter != null) {
                    actionRouter.reportError("AdContainer is null");
                }
            }
            else {
                ((AdSession)adBase).registerViews();
                ((AdSession)adBase).startTracking();
            }

            // The dislike callback is read at click time, so it can be set after binding; a click
            // reports index 0 with the fixed label "octopus".
            if(dislikeView != null) {
                dislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        if(OctopusNativeAd.this.dislikeCallback != null) {
                            OctopusNativeAd.this.dislikeCallback.onSelected(0, "octopus", true);
                        }
                    }
                });
                return;
            }
        }
        catch(Exception e) {
            // Any exception during binding becomes show error 80101; String.valueOf turns a null
            // message into the text "null".
            if(this.adapter != null) {
                this.adapter.callNativeAdShowError(this, new WMAdapterError(80101, String.valueOf(e.getMessage())));
            }
        }
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer adContainer, WMNativeAdRender adRender) {
        WMLogUtil.d(this.tag + "-----" + "connectAdToView:");
        // The renderer builds a layout for the pattern type and fills it from this ad. The result
        // replaces the container's content at full width and wrapped height; with a null container
        // it is rendered but not attached.
        if(adRender != null) {
            View adView = adRender.createView(activity, this.getAdPatternType());
            adRender.renderAdView(adView, this);
            if(adContainer != null) {
                adContainer.removeAllViews();
                adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void destroy() {
        AdBase adBase = this.ad;
        if(adBase != null) {
            ((AdSession)adBase).destroy();
        }

        // Clearing both listeners stops event forwarding to them; adapter callbacks still run if
        // the session keeps firing.
        this.dislikeCallback = null;
        this.interactionListener = null;
    }

    @Override
    public View getAdChoice() {
        if(this.ad != null) {
            // The adapter supplies the context; without it or without privacy info, no ad-choice
            // view is returned.
            WMAdBaseAdapter baseAdapter = this.adapter;
            if(baseAdapter != null) {
                Context context = baseAdapter.getContext();
                AppInfoBean privacyInfo = ((AdSession)this.ad).privacyInfo;
                return privacyInfo == null ? null : AppUtils.createPermissionInfoView(context, privacyInfo, 1f, true);
            }
        }

        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        try {
            // Decodes the bundled logo resource. Any failure, including a null adapter, is logged
            // and yields null.
            return this.ad != null ? BitmapFactory.decodeResource(this.adapter.getContext().getResources(), R.drawable.oct_logo) : null;
        }
        catch(Exception ex) {
            WMLogUtil.e("d", "get logo error " + ex.getMessage());
        }

        return null;
    }

    @Override
    public int getAdPatternType() {
        // Video sessions give 4 and all other sessions 2; no ad gives 0.
        return this.ad != null ? (((AdSession)this.ad).isVideo ? 4 : (((AdSession)this.ad).isVideo ? 0 : 2)) : 0;
    }

    @Override
    public AppInfo getAppInfo() {
        AdBase adBase = this.ad;
        if(adBase == null) {
            return null;
        }

        AppInfoBean info = ((AdSession)adBase).privacyInfo;
        // Maps the session's privacy info onto WMNativePrivacyInfo; the positions not covered by
        // the session are filled with 0L or empty strings.
        return info == null ? null : new WMNativePrivacyInfo(info.appName, info.appVersion, 0L, "", info.developer, info.privacyUrl, "", info.permissionsUrl, info.descriptionUrl);
    }

    /**
     * Static accessors used by the anonymous callback and image classes to read this instance's
     * fields.
     */
    public static AdBase getAd(OctopusNativeAd nativeAd) {
        return nativeAd.ad;
    }

    public static String getTag(OctopusNativeAd nativeAd) {
        return nativeAd.tag;
    }

    public static OctopusNativeAdAdapter getAdapter(OctopusNativeAd nativeAd) {
        return nativeAd.adapter;
    }

    @Override
    public String getCTAText() {
        if(this.ad != null) {
            InteractionInfo interactionInfo = ((AdSession)this.ad).interactionInfo;
            // Missing interaction info counts as type 4, so such ads show the view-details label.
            int type = interactionInfo == null ? 4 : interactionInfo.interactionType;
            // type 2 is a download ad, 3 and 4 open a detail page
            if(type != 2) {
                // Types 3 and 4 always show the view-details label; any other type except 2 shows
                // the session's button text, or the same label when that text is empty.
                return type == 3 || type == 4 ? "查看详情" : (TextUtils.isEmpty(((AdSession)this.ad).buttonText) ? "查看详情" : ((AdSession)this.ad).buttonText);
            }

            return "开始下载";
        }

        return "";
    }

    public Object getChannelObject() {
        return this.ad;
    }

    @Override
    public String getDesc() {
        // Text getters return empty strings only when there is no ad; otherwise the session's
        // value is returned as is.
        return this.ad != null ? ((AdSession)this.ad).description : "";
    }

    @Override
    public View getExpressAdView() {
        // Self-rendered ads have no prebuilt view; the host builds it.
        return null;
    }

    @Override
    public String getIconUrl() {
        return this.ad != null ? ((AdSession)this.ad).iconUrl : "";
    }

    @Override
    public List<WMImage> getImageList() {
        ArrayList<WMImage> images = new ArrayList<>();
        if(this.ad != null) {
            // One image per URL. Each reads its URL from the session by captured index at call
            // time, so it follows later changes to that list.
            for(int index = 0; index < ((AdSession)this.ad).imageUrls.size(); ++index) {
                final int position = index;
                images.add(new com.quatatix.vivatb.natives.WMImage() {
                    @Override
                    public int getHeight() {
                        ActionRouter actionRouter = ((AdSession)OctopusNativeAd.getAd(OctopusNativeAd.this)).actionRouter;
                        // Width and height come from the action router, not the image, so all
                        // images report the same size, or 0 without a router.
                        return actionRouter == null ? 0 : actionRouter.height;
                    }

                    @Override
                    public String getImageUrl() {
                        WMLogUtil.i("-------img " + ((AdSession)OctopusNativeAd.getAd(OctopusNativeAd.this)).imageUrls.get(position));
                        return (String)((AdSession)OctopusNativeAd.getAd(OctopusNativeAd.this)).imageUrls.get(position);
                    }

                    @Override
                    public int getWidth() {
                        ActionRouter actionRouter = ((AdSession)OctopusNativeAd.getAd(OctopusNativeAd.this)).actionRouter;
                        return actionRouter == null ? 0 : actionRouter.width;
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                });
            }
        }

        return images;
    }

    @Override
    public List<String> getImageUrlList() {
        // Returns the session's own list, not a copy; with no ad it returns the shared empty list.
        return this.ad != null ? ((AdSession)this.ad).imageUrls : Collections.EMPTY_LIST;
    }

    @Override
    public int getInteractionType() {
        if(this.ad != null) {
            InteractionInfo interactionInfo = ((AdSession)this.ad).interactionInfo;
            // Maps the session type onto the framework value: 2 gives 1, while 3, 4 or missing
            // info give 2. Any other type, or no ad, gives 0.
            int type = interactionInfo == null ? 4 : interactionInfo.interactionType;
            if(type == 2) {
                return 1;
            }
            if(type == 3 || type == 4) {
                return 2;
            }
        }

        return 0;
    }

    @Override
    public View getInteractionWidgetView(ViewGroup widgetContainer, int widthDp, int heightDp, int widgetType, AdShakeViewListener shakeViewListener) {
        if(this.ad != null) {
            WMLogUtil.d(this.tag + "-----" + "getInteractionWidgetView: " + (widgetContainer != null));
            // Converts the requested dp size to pixels and writes it onto the container's existing
            // layout params.
            widgetContainer.getLayoutParams().width = Dips.dipsToIntPixels(widthDp, widgetContainer.getContext());
            widgetContainer.getLayoutParams().height = Dips.dipsToIntPixels(heightDp, widgetContainer.getContext());
            AdSession session = (AdSession)this.ad;
            // The overlay task is posted to the container's message queue rather than run now; the
            // method itself always returns null.
            widgetContainer.post(new OverlayTask(session, widgetContainer, 200, 16f));
        }

        return null;
    }

    @Override
    public int getNetworkId() {
        return 41;
    }

    @Override
    public Object getOriginNativeAdData() {
        return this.ad;
    }

    @Override
    public String getTitle() {
        return this.ad != null ? ((AdSession)this.ad).title : "";
    }

    @Override
    public boolean isExpressAd() {
        // False for both, so the framework treats this as a self-rendered, non-draw ad.
        return false;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void render() {
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        this.dislikeCallback = dislikeInteractionCallback;
    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        this.interactionListener = nativeAdInteractionListener;
    }

    @Override
    public void setMediaListener(NativeADMediaListener nativeADMediaListener) {
    }

    @Override
    public void setVideoMute(boolean isMuted) {
        // Toggles only when the current state differs from the request; for example, unmuting an
        // already unmuted ad returns without toggling.
        AdBase adBase = this.ad;
        if(adBase != null) {
            if(isMuted) {
                if(((AdSession)adBase).muted) {
                    return;
                }
            }
            else if(!((AdSession)adBase).muted) {
                return;
            }

            ((AdSession)adBase).toggleMute();
        }
    }
}
