/*
 * Shows an express-style native ad by wrapping an AdSession, reached by casting the stored AdBase,
 * behind the WMNativeAdData interface. The session's own container view is the displayed ad, so
 * the text, icon, image and CTA getters return empty values and the view-binding methods do
 * nothing. render() gives the session a callback that sends exposure, click and render-failure
 * events first to the adapter and then to the interaction listener, and then reports render
 * success with the container view. The listener is shared state, set by setInteractionListener and
 * cleared by destroy, so it must be set before render() to receive the success call.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.appinfo.AppInfoBean;
import com.velmetra.libs.banner.AdBase;
import com.velmetra.libs.listener.AdInteractionCallback;
import com.velmetra.libs.util.AppUtils;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;

import java.util.Collections;
import java.util.List;

public class OctopusExpressAd extends WMNativeAdData {
    private OctopusNativeAdAdapter adapter;
    private AdBase ad;
    private NativeAdInteractionListener interactionListener;

    public OctopusExpressAd(OctopusNativeAdAdapter octopusNativeAdAdapter, AdBase adBase) {
        this.adapter = octopusNativeAdAdapter;
        this.ad = adBase;
    }

    /**
     * Static accessor the anonymous callback in render() uses to read the adapter at event time,
     * so it sees the current field value.
     */
    public static OctopusNativeAdAdapter getAdapter(OctopusExpressAd expressAd) {
        return expressAd.adapter;
    }

    /**
     * Read at event time, so a listener set or cleared after render() still takes effect for later
     * events.
     */
    public static NativeAdInteractionListener getInteractionListener(OctopusExpressAd expressAd) {
        return expressAd.interactionListener;
    }

    /**
     * Express ads arrive already laid out, so the image, media, interaction and container binding
     * hooks have nothing to do.
     */
    @Override
    public final void bindImageViews(Context context, List<ImageView> list, int placeholderResId) {
    }

    @Override
    public final void bindMediaView(Context context, ViewGroup mediaContainer) {
    }

    @Override
    public final void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
    }

    @Override
    public final void connectAdToView(Activity activity, WMNativeAdContainer adContainer, WMNativeAdRender adRender) {
    }

    @Override
    public final void destroy() {
        // Destroys the session before dropping the listener; later callbacks can still reach the
        // adapter, but nothing is forwarded to the listener.
        AdBase adBase = this.ad;
        if(adBase != null) {
            ((AdSession)adBase).destroy();
        }

        this.interactionListener = null;
    }

    @Override
    public final View getAdChoice() {
        // Needs both the ad and the adapter, because the view is built with the adapter's context;
        // without privacy info there is no ad-choice view.
        if(this.ad != null && this.adapter != null) {
            Context context = this.adapter.getContext();
            AppInfoBean privacyInfo = ((AdSession)this.ad).privacyInfo;
            return privacyInfo == null ? null : AppUtils.createPermissionInfoView(context, privacyInfo, 1f, true);
        }

        return null;
    }

    @Override
    public final Bitmap getAdLogo() {
        return null;
    }

    @Override
    public final int getAdPatternType() {
        // A video session maps to pattern 4 and any other session to 1; with no ad the result is
        // 0. For example, isVideo true gives pattern 2 in the first step, which the second step
        // turns into 4.
        if(this.ad != null) {
            int pattern = ((AdSession)this.ad).isVideo ? 2 : 1;
            return pattern == 2 ? 4 : (pattern == 1 ? 1 : 0);
        }

        return 0;
    }

    @Override
    public final String getCTAText() {
        return "";
    }

    public final Object getChannelObject() {
        return this.ad;
    }

    @Override
    public final String getDesc() {
        return "";
    }

    @Override
    public final View getExpressAdView() {
        // The session's container view is the rendered ad; it is null before the session has one.
        return this.ad != null ? ((AdSession)this.ad).adContainer : null;
    }

    @Override
    public final String getIconUrl() {
        return "";
    }

    @Override
    public final List<WMImage> getImageList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public final List<String> getImageUrlList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public final int getInteractionType() {
        return 0;
    }

    @Override
    public final int getNetworkId() {
        return 41;
    }

    @Override
    public final Object getOriginNativeAdData() {
        return this.ad;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final boolean isExpressAd() {
        return true;
    }

    @Override
    public boolean isNativeDrawAd() {
        return true;
    }

    @Override
    public final void render() {
        AdBase adBase = this.ad;
        // Each event goes to the adapter first and then to the listener; when the adapter is null,
        // the listener is skipped too.
        AdInteractionCallback callback = new AdInteractionCallback() {
            @Override
            public final void onADExposed() {
                if(OctopusExpressAd.getAdapter(OctopusExpressAd.this) != null) {
                    OctopusExpressAd.getAdapter(OctopusExpressAd.this).callNativeAdShow(OctopusExpressAd.this);
                    if(OctopusExpressAd.getInteractionListener(OctopusExpressAd.this) != null) {
                        OctopusExpressAd.getInteractionListener(OctopusExpressAd.this).onADExposed(OctopusExpressAd.getAdapter(OctopusExpressAd.this).getAdInFo(OctopusExpressAd.this));
                    }
                }
            }

            @Override
            public final void onAdClick() {
                if(OctopusExpressAd.getAdapter(OctopusExpressAd.this) != null) {
                    OctopusExpressAd.getAdapter(OctopusExpressAd.this).callNativeAdClick(OctopusExpressAd.this);
                    if(OctopusExpressAd.getInteractionListener(OctopusExpressAd.this) != null) {
                        OctopusExpressAd.getInteractionListener(OctopusExpressAd.this).onADClicked(OctopusExpressAd.getAdapter(OctopusExpressAd.this).getAdInFo(OctopusExpressAd.this));
                    }
                }
            }

            @Override
            public final void onAdClose() {
            }

            @Override
            public final void onAdRenderFailed(int errorCode) {
                if(OctopusExpressAd.getAdapter(OctopusExpressAd.this) != null) {
                    // The SDK's error code is passed through unchanged, with an empty message.
                    OctopusExpressAd.getAdapter(OctopusExpressAd.this).callNativeAdShowError(OctopusExpressAd.this, new WMAdapterError(errorCode, ""));
                }
            }
        };
        ((AdSession)adBase).renderExpress(callback);
        // Success is reported right after renderExpress returns, with the container's current
        // width and height; if the container is null, a null view with size 0×0 is reported
        // instead.
        if(this.ad != null && this.adapter != null) {
            View adView = ((AdSession)this.ad).adContainer;
            if(adView != null) {
                if(this.interactionListener != null) {
                    this.interactionListener.onADRenderSuccess(this.adapter.getAdInFo(this), adView, adView.getWidth(), adView.getHeight());
                    return;
                }
            }
            else if(this.interactionListener != null) {
                this.interactionListener.onADRenderSuccess(this.adapter.getAdInFo(this), null, 0f, 0f);
            }
        }
    }

    @Override
    public final void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
    }

    @Override
    public final void setDownloadListener(AppDownloadListener appDownloadListener) {
    }

    @Override
    public final void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        this.interactionListener = nativeAdInteractionListener;
    }

    @Override
    public final void setMediaListener(NativeADMediaListener nativeADMediaListener) {
    }

    @Override
    public final void setVideoMute(boolean isMuted) {
        // Toggles only when the current state differs from the request. For example, muted true
        // with isMuted false reaches toggleMute; muted true with isMuted true returns early.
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
