package com.velmetra.openads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad.StringHelper;
import com.velmetra.libs.ads.AdsManager;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.utils.SdkHelper;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJSplashAdRequest;
import com.quatatix.vivatb.splash.WMSplashAd;
import com.quatatix.vivatb.splash.WMSplashAdRequest;

/**
 * Wraps a single WMSplashAd whose callbacks reach the listener through AdEventHandler (kind 7).
 */
public class HJAdsSdkSplash {

    public Activity mActivity;
    public WMSplashAd mWindSplashAD;

    public HJAdsSdkSplash(Activity activity, HJSplashAdRequest request, HJOnAdsSdkSplashListener listener) {
        AdTraceUtil.trace(StringHelper.newBuilder("___"), "___HJAdsSdkSplash");
        this.mActivity = activity;
        Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Splash_initHJAdsSdkSplash").toString());
        WMSplashAdRequest splashRequest = new WMSplashAdRequest(SdkHelper.decodeId(request.getPlacementId()), request.getUserId(), request.getOptions());
        this.mWindSplashAD = new WMSplashAd(activity, splashRequest, new AdEventHandler(7, listener, this, false));
    }

    private boolean checkInit() {
        if (this.mWindSplashAD != null) {
            return true;
        }
        DeviceUtils2.logWarn("未初始化开屏广告对象");
        return false;
    }

    /** Loads the splash and shows it into the container (its children are replaced). */
    public void loadAdAndShow(ViewGroup container) {
        AdTraceUtil.trace(StringHelper.newBuilder("___"), "___HJAdsSdkSplash_loadAdAndShow");
        if (!checkInit()) {
            return;
        }
        AdsManager.showSplash(this.mActivity, this.mWindSplashAD, container);
    }
}
