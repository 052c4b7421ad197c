/*
 * Wraps a loaded GroMore ad object so the mediation layer can render, track and destroy it. render
 * installs an express interaction listener on the ad before asking it to render, so show, click
 * and render results go first to the adapter and then to the listener stored by
 * setInteractionListener. destroy tears down only the ad's mediation manager.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmetra.libs.Q1.U;
import com.velmetra.libs.Q1.Y;
import com.velmetra.libs.ad.ExpressInteractionListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;

import java.util.Collections;
import java.util.List;

/**
 * One GroMore feed or draw ad as mediation native ad data. The SDK renders the ad itself: the
 * express view and render are the ad's own, its show and click go to the adapter and the
 * interaction listener, the binding methods are no-ops and the text and image getters are empty;
 * the ad's own mediation manager says whether it is express. GroFeedNativeAdData,
 * GroDrawNativeAdData and toutiao.TouTiaoNativeAd are this class under other names.
 */
public class GroExpressFeedAdData extends WMNativeAdData {
    /**
     * The SDK ad object; it also supplies the express view and is handed back as the origin data.
     */
    protected final Y ad;
    /**
     * May be null; getNetworkId and every render callback check it before use.
     */
    protected final WMCustomNativeAdapter adapter;
    /**
     * Null until setInteractionListener runs; until then the render callbacks reach only the
     * adapter.
     */
    private NativeAdInteractionListener interactionListener;

    public GroExpressFeedAdData(Y ad, WMCustomNativeAdapter adapter, AdBundle adBundle) {
        this.ad = ad;
        this.adapter = adapter;
    }

    @Override
    public boolean isNativeDrawAd() {
        // True only when the wrapped object is a U; false for null as well.
        return ad instanceof U;
    }

    @Override
    public boolean isExpressAd() {
        // A missing mediation manager counts as not express.
        return ad.getMediationManager() != null && ad.getMediationManager().isExpress();
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getNetworkId() {
        // The owning adapter's channel id, 0 without an adapter.
        return adapter == null ? 0 : adapter.getChannelId();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public View getExpressAdView() {
        return ad.getExpressAdView();
    }

    @Override
    public void render() {
        // Installed before ad.render() is called, so the results of this render come to it.
        ad.setExpressInteractionListener(new ExpressInteractionListener() {
            @Override
            public void onAdShow(View view) {
                if (adapter != null) {
                    // The adapter is told first, then the app listener with the adapter's ad info
                    // for this object.
                    adapter.callNativeAdShow(GroExpressFeedAdData.this);
                    if (interactionListener != null) {
                        interactionListener.onADExposed(adapter.getAdInFo(GroExpressFeedAdData.this));
                    }
                }
            }

            @Override
            public void onAdClicked(View view) {
                if (adapter != null) {
                    adapter.callNativeAdClick(GroExpressFeedAdData.this);
                    if (interactionListener != null) {
                        interactionListener.onADClicked(adapter.getAdInFo(GroExpressFeedAdData.this));
                    }
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Render success goes only to the app listener; the adapter gets no call for it.
                if (adapter != null && interactionListener != null) {
                    interactionListener.onADRenderSuccess(adapter.getAdInFo(GroExpressFeedAdData.this), view, width, height);
                }
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                if (adapter != null) {
                    // The adapter gets a show error with the SDK's code and message, while the app
                    // listener gets the generic adapter play error.
                    adapter.callNativeAdShowError(GroExpressFeedAdData.this, new WMAdapterError(code, message));
                    if (interactionListener != null) {
                        interactionListener.onADError(adapter.getAdInFo(GroExpressFeedAdData.this), WindMillError.ERROR_AD_ADAPTER_PLAY);
                    }
                }
            }
        });
        ad.render();
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
    }

    @Override
    public void bindViewForInteraction(Context context, View clickView, List<View> clickViews, List<View> creativeViews, View closeView) {
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int displayType) {
    }

    @Override
    public List<String> getImageUrlList() {
        // An immutable empty list, never null.
        return Collections.emptyList();
    }

    @Override
    public List<WMImage> getImageList() {
        return Collections.emptyList();
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {
    }

    @Override
    public void destroy() {
        // Skipped when the ad has no mediation manager; the ad object itself stays referenced.
        if (ad.getMediationManager() != null) {
            ad.getMediationManager().destroy();
        }
    }

    @Override
    public Object getOriginNativeAdData() {
        // The raw SDK object, which NativeRenderHelper-style callers read back through this
        // method.
        return ad;
    }
}
