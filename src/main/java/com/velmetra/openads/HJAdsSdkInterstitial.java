/*
 * Wraps a WMInterstitialAd. It reuses the ad held by AdsPreloader when the placement id matches
 * the preloader's interstitial or full-screen slot and that ad is ready; otherwise it builds a new
 * ad from the request. The constructor takes the preloaded ad by clearing the preloader's field,
 * then attaches an AdEventHandler for the listener. loadAd either starts a load or, when the ad is
 * already ready, reports success to the listener at once. show passes the ad, activity, extra map
 * and listener to AdsManager.showInterstitial.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.util.Log;

import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad.StringHelper;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.ads.AdsManager;
import com.velmetra.libs.ads.AdsPreloader;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.utils.SdkHelper;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;

import java.util.HashMap;

public class HJAdsSdkInterstitial {

    public Activity mActivity;
    public HJOnAdsSdkInterstitialListener listener;
    public String placementId;

    public WMInterstitialAd interstitialAd;

    public HJAdsSdkInterstitial(Activity activity, HJInterstitialAdRequest request, HJOnAdsSdkInterstitialListener listener) {
        StringBuilder sb = StringHelper.newBuilder("___");
        AdTraceUtil.trace(sb, "___HJAdsSdkInterstitial");
        this.mActivity = activity;
        // The raw placement id is kept for listener callbacks; only the SDK request gets the
        // decoded form.
        this.placementId = request.getPlacementId();
        this.listener = listener;
        Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Interstitial_initHJAdsSdkInterstitial").toString());
        AdsPreloader preloader = AdsPreloader.getInstance();
        WMInterstitialAd ad = null;
        // The request's placement id must be non-null, since equals is called on it. The
        // interstitial slot is checked first, so if both preloaded ids match, only the
        // interstitial ad is taken. The slot is emptied even when the taken ad is not ready.
        if (request.getPlacementId().equals(preloader.interstitialId)) {
            DeviceUtils2.logDebug("##########interstitial setup");
            ad = (WMInterstitialAd) preloader.interstitialAd;
            preloader.interstitialAd = null;
        } else if (request.getPlacementId().equals(preloader.fullScreenId)) {
            DeviceUtils2.logDebug("##########fullScreen setup");
            ad = (WMInterstitialAd) preloader.fullScreenAd;
            preloader.fullScreenAd = null;
        }
        DeviceUtils2.logDebug("##########interstitial setup 1111");
        // A missing or not-ready preloaded ad is replaced by a new ad built from the request with
        // the decoded placement id.
        if (ad == null || !ad.isReady()) {
            ad = new WMInterstitialAd(activity, new WMInterstitialAdRequest(SdkHelper.decodeId(request.getPlacementId()), request.getUserId(), request.getOptions()));
        }
        // The listener is set here on both reused and new ads.
        ad.setInterstitialAdListener(new AdEventHandler(6, listener, ad, false));
        this.interstitialAd = ad;
    }

    private boolean checkInit() {
        if (this.interstitialAd != null) {
            return true;
        }
        DeviceUtils2.logWarn("未初始化插屏广告对象");
        return false;
    }

    public void destroy() {
        StringBuilder sb = StringHelper.newBuilder("___");
        AdTraceUtil.trace(sb, "___HJAdsSdkInterstitial_destroy");
        WMInterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.destroy();
        }
    }

    public boolean isReady() {
        return this.interstitialAd.isReady();
    }

    public void loadAd() {
        StringBuilder sb = StringHelper.newBuilder("___");
        AdTraceUtil.trace(sb, "___HJAdsSdkInterstitial_loadAd");
        if (!checkInit()) {
            return;
        }
        Activity activity = this.mActivity;
        WMInterstitialAd ad = this.interstitialAd;
        HJOnAdsSdkInterstitialListener listener = this.listener;
        String placementId = this.placementId;
        Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJManager_Interstitial_loadInterstitial").toString());
        AdsManager.bindActivity(activity);
        // A ready ad skips the load, and the success callback fires at once on the caller's thread
        // with the raw placement id.
        if (!ad.isReady()) {
            DeviceUtils2.logDebug("############### interstitialAd load ###############");
            ad.loadAd();
            return;
        }
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    /**
     * With no ad the method returns before storing the listener, so the old listener stays in use
     * for show.
     */
    public void setInterstitialAdListener(HJOnAdsSdkInterstitialListener listener) {
        StringBuilder sb = StringHelper.newBuilder("___");
        AdTraceUtil.trace(sb, "___HJAdsSdkInterstitial_setInterstitialAdListener");
        WMInterstitialAd ad = this.interstitialAd;
        if (ad == null) {
            return;
        }
        this.listener = listener;
        ad.setInterstitialAdListener(new AdEventHandler(6, listener, ad, false));
    }

    public void show(Activity activity, HashMap hashMap) {
        StringBuilder sb = StringHelper.newBuilder("___");
        AdTraceUtil.trace(sb, "___HJAdsSdkInterstitial_show2");
        if (!checkInit()) {
            return;
        }
        // The given activity replaces the stored one, so later loadAd and one-argument show calls
        // use it as well.
        this.mActivity = activity;
        AdsManager.showInterstitial(this.interstitialAd, activity, hashMap, this.listener);
    }

    public void show(HashMap hashMap) {
        StringBuilder sb = StringHelper.newBuilder("___");
        AdTraceUtil.trace(sb, "___HJAdsSdkInterstitial_show1");
        if (!checkInit()) {
            return;
        }
        // Uses the activity from the constructor or from the last two-argument show.
        AdsManager.showInterstitial(this.interstitialAd, this.mActivity, hashMap, this.listener);
    }
}
