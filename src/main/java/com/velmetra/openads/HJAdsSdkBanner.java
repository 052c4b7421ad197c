/*
 * Wraps one WMBannerView, created in the constructor with auto animation and an AdEventHandler
 * that forwards its events to the given listener. loadAd binds the stored activity to AdsManager
 * and requests an ad with the decoded placement id, user id and options. showAd places the view
 * into a container only once the view reports ready, replacing whatever the container held. The
 * size and readiness queries read the view directly.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad.StringHelper;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.ads.AdsManager;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.utils.SdkHelper;
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.req.HJBannerAdRequest;
import com.quatatix.vivatb.banner.WMBannerAdRequest;
import com.quatatix.vivatb.banner.WMBannerView;

public class HJAdsSdkBanner {

    public Activity mActivity;
    private WMBannerView bannerView;

    public HJAdsSdkBanner(Activity activity, HJOnAdsSdkBannerListener listener) {
        StringBuilder sb = StringHelper.newBuilder("___");
        AdTraceUtil.trace(sb, "___HJAdsSdkBanner");
        this.mActivity = activity;
        Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJManager_banner_initHJAdsSdkBanner").toString());
        WMBannerView view = new WMBannerView(activity);
        view.setAutoAnimation(true);
        view.setAdListener(new AdEventHandler(5, listener, view, false));
        this.bannerView = view;
    }

    private boolean checkInit() {
        if (this.bannerView != null) {
            return true;
        }
        DeviceUtils2.logWarn("未初始化banner对象");
        return false;
    }

    /**
     * Checks for null; the trace is written even when there is no view.
     */
    public void destroy() {
        StringBuilder sb = StringHelper.newBuilder("___");
        AdTraceUtil.trace(sb, "___HJAdsSdkBanner_destroy");
        WMBannerView view = this.bannerView;
        if (view != null) {
            view.destroy();
        }
    }

    /**
     * Returns the view's laid-out size, which is 0 until the view has been added to a container
     * and measured.
     */
    public final int getHeight() {
        return this.bannerView.getHeight();
    }

    public final int getWidth() {
        return this.bannerView.getWidth();
    }

    public boolean isReady() {
        return this.bannerView.isReady();
    }

    public void loadAd(HJBannerAdRequest request) {
        StringBuilder sb = StringHelper.newBuilder("___");
        AdTraceUtil.trace(sb, "___HJAdsSdkBanner_loadAd");
        if (!checkInit()) {
            return;
        }
        Activity activity = this.mActivity;
        WMBannerView view = this.bannerView;
        Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJManager_banner_loadBanner").toString());
        // The activity stored at construction is bound before each load.
        AdsManager.bindActivity(activity);
        // The placement id is decoded before it reaches the SDK request, as the app id is at
        // startup.
        view.loadAd(new WMBannerAdRequest(SdkHelper.decodeId(request.getPlacementId()), request.getUserId(), request.getOptions()));
    }

    public void showAd(ViewGroup viewGroup) {
        StringBuilder sb = StringHelper.newBuilder("___");
        AdTraceUtil.trace(sb, "___HJAdsSdkBanner_showAd1");
        WMBannerView view = this.bannerView;
        AdTraceUtil.trace(StringHelper.newBuilder("___"), "___HJManager_banner_showBanner");
        // Nothing happens unless the container and view exist and the view is ready. The container
        // is emptied first, so the banner becomes its only child. The view must not sit in a
        // different parent, or addView throws.
        if (viewGroup != null && view != null && view.isReady()) {
            viewGroup.removeAllViews();
            viewGroup.addView(view);
        }
    }

    /**
     * Same as the one-argument form, but applies the given layout params when adding the view.
     */
    public void showAd(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        StringBuilder sb = StringHelper.newBuilder("___");
        AdTraceUtil.trace(sb, "___HJAdsSdkBanner_showAd2");
        WMBannerView view = this.bannerView;
        AdTraceUtil.trace(StringHelper.newBuilder("___"), "___HJManager_banner_showBanner");
        if (viewGroup != null && view != null && view.isReady()) {
            viewGroup.removeAllViews();
            viewGroup.addView(view, layoutParams);
        }
    }
}
