/*
 * Adapts a Kuaishou splash screen ad to the mediation layer's custom splash adapter. loadAd checks
 * the context and passes the placementId to load, which lets ReLoadUtil switch the SDK to the app
 * id in KsCustomerProxy storage before doLoad requests a splash ad. The loaded ad is stored and
 * the load is reported, with a bid price when the bidding type is 1. showAd then builds the ad's
 * view with this object as its interaction listener and places it in the caller's container.
 * isReady is the shared flag: loadAd clears it, a successful load sets it, and showAd clears it
 * after an attempt.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

public class KsCustomerSplash extends WMCustomSplashAdapter implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    /**
     * The ad from the latest successful load; null before then and after destroyAd.
     */
    private KsSplashScreenAd splashAD;

    private String TAG = getClass().getSimpleName();
    /**
     * Set only by a successful load and cleared by loadAd, showAd and destroyAd; both isReady()
     * and showAd require it.
     */
    private boolean isReady = false;

    /**
     * Long.parseLong throws for a null or non-numeric placementId.
     */
    private void doLoad(String placementId,int retry,Context context) {
        KsScene scene = new KsScene.Builder(Long.parseLong(placementId)).build();
        Log.d(TAG, "KsCustomerSplash appid2: " + KsAdSDK.getAppId());
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                //请求广告失败
                Log.d(TAG, "onSplashLoadFail:" + msg + "appId:" + KsAdSDK.getAppId()+" code:"+code);
                // Starting from retry 1, error code 10020 sends the request once more through load
                // with retry 0; a repeat 10020 or any other code becomes a load failure carrying
                // the SDK's code and message.
                if (code == 10020 && retry > 0){
                    load(context,placementId,0);
                    return;
                }
                callLoadFail(new WMAdapterError(code, msg));
            }

            @Override
            public void onRequestResult(int adNumber) {
                //请求广告的回调
                Log.d(TAG, "onRequestResult，广告填充数量：" + adNumber);

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                Log.d(TAG, "onSplashRenderSuccess" + ":" + KsAdSDK.getAppId());
                splashAD = ksSplashScreenAd;
                isReady = true;
                // When getBiddingType() returns 1, the eCPM is sent as a bid before
                // callLoadSuccess, e.g. an eCPM of 120 gives BidPrice("120").
                if (splashAD != null && getBiddingType() == 1) {
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAD.getECPM())));
                }
                callLoadSuccess();
            }
        });
    }

    /**
     * Reads the app id from KsCustomerProxy storage; ReLoadUtil runs doLoad at once if the SDK
     * already uses it, otherwise after the SDK's start callback.
     */
    private void load(Context context,String placementId, final int retry) {

        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxy.Storage.getInstance().getAppId(),new LoadAdListener() {
            @Override
            public void onLoadAd() {
                doLoad(placementId, retry,context);
            }
        });

    }

    @Override
    public void destroyAd() {
        // Does nothing when no ad is held.
        if (splashAD != null) {
            splashAD = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // A loaded ad still reads as not ready once the SDK's isAdEnable returns false.
        if (isReady && splashAD != null && splashAD.isAdEnable()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, ViewGroup container, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            isReady = false;
            Log.d(TAG, "KsCustomerSplash appid: " + KsCustomerProxy.Storage.getInstance().getAppId());
            // A null context fails the load before any SDK call.
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }
            String placementId = (String) serverExtras.get("placementId");
            Log.d(TAG, "KsCustomerSplash loadAd "+placementId);

            // retry 1 allows a single extra attempt on error code 10020.
            load(context,placementId,1);

        } catch (Exception e) {
            // Covers, for example, a null serverExtras or a placementId that is not a String.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
        callSplashAdClick();
    }

    @Override
    public void onAdShowEnd() {
        Log.d(TAG, "onAdShowEnd");
        callSplashAdClosed();
    }

    @Override
    public void onAdShowError(int code, String msg) {
        Log.d(TAG, "onAdShowError: " + msg);
        callSplashAdShowError(new WMAdapterError(code, msg));
    }

    @Override
    public void onAdShowStart() {
        Log.d(TAG, "onAdShowStart");
        callSplashAdShow();
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        Log.d(TAG, "onDownloadTipsDialogCancel");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        Log.d(TAG, "onDownloadTipsDialogDismiss");
    }

    @Override
    public void onDownloadTipsDialogShow() {
        Log.d(TAG, "onDownloadTipsDialogShow");
    }

    @Override
    public void onSkippedAd() {
        Log.d(TAG, "onSkippedAd");
        callSplashAdClosed();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> serverExtras) {
        try {
            // Same checks as isReady(); the new view replaces everything in the container and
            // fills it.
            if (isReady && splashAD != null && splashAD.isAdEnable()) {
                View splashAdView = splashAD.getView(activity, this); // 注意：需要每次广告展示时，调用ksSplashScreenAd.getView获取View，不要使用之前的View
                // A null container throws here and the catch below reports it as a show error.
                container.removeAllViews();
                splashAdView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(splashAdView); // 将开屏广告的View添加到提供的容器中用于显示
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
            // Cleared after the attempt whether or not a view was added, so each load allows one
            // show.
            isReady = false;
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
