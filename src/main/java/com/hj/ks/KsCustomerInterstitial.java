/*
 * Adapts the KsAdSDK interstitial ad to the WMCustomInterstitialAdapter contract. loadAd reads
 * placementId from serverExtras and hands off to ReLoadUtil with a ReLoadCallback, while the
 * static startLoad runs the actual SDK request through loadInterstitial. The load listener keeps
 * the first returned ad and marks it ready. This class is registered as that ad's interaction
 * listener and turns SDK show, click, skip, close and play events into the base class's call*
 * notifications. The interstitialAD and isReady fields are shared by the load listener, isReady,
 * showAd and destroyAd.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velmetra.libs.reload.ReLoadCallback;
import com.velmetra.libs.adrequest.DebugLogger;
import com.velmetra.libs.ad.DeviceUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsCustomerInterstitial extends WMCustomInterstitialAdapter implements KsInterstitialAd.AdInteractionListener {
    private String TAG = this.getClass().getSimpleName();
    private KsInterstitialAd interstitialAD;
    /**
     * Set only when a load returns at least one ad. It is cleared by loadAd, by destroyAd and by
     * each showAd that does not throw, so a second show without a new load gets a not-ready play
     * error.
     */
    private boolean isReady = false;

    private void load(Context context, String placementId) {
        // The adapter and placement id travel inside the callback. The app id comes from
        // KsCustomerProxy.Storage, so it is null unless initializeADN has stored it first.
        ReLoadCallback cb = new ReLoadCallback(0, KsCustomerInterstitial.this, placementId);
        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxy.Storage.getInstance().getAppId(), cb);
    }

    private void loadInterstitial(String placementId) {
        // placementId must be a decimal long string: "12345" parses, but "abc" or null makes
        // Long.parseLong throw NumberFormatException.
        KsScene scene = new KsScene.Builder(Long.parseLong(placementId)).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, DebugLogger.buildLogMessage("KsCustomerInterstitial:", msg, "appId:")
                        .append(KsAdSDK.getAppId()).append(" code:").append(code).toString());
                // The SDK's own error code and message are passed on unchanged.
                callLoadFail(new WMAdapterError(code, msg));
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAds) {
                Log.d(TAG, "onInterstitialAdLoad");
                Log.d(TAG, DeviceUtils.newStringBuilder("getBiddingType:").append(getBiddingType()).toString());
                // A null or empty list counts as no fill and is reported as a load failure with
                // the adapter load error code.
                if (ksInterstitialAds == null || ksInterstitialAds.size() <= 0) {
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "广告无填充"));
                    return;
                }
                // Only the first ad is kept; any others in the list are dropped.
                interstitialAD = ksInterstitialAds.get(0);
                isReady = true;
                interstitialAD.setAdInteractionListener(KsCustomerInterstitial.this);
                // When getBiddingType() returns 1, the ad's eCPM is sent as a BidPrice string
                // before the plain load success, e.g. an eCPM of 350 becomes "350".
                if (interstitialAD != null && getBiddingType() == 1) {
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(interstitialAD.getECPM())));
                }
                callLoadSuccess();
            }

            @Override
            public void onRequestResult(int adNumber) {
                DebugLogger.logRequestResult(adNumber, "onRequestResult，广告填充数量：", TAG);
            }
        });
    }

    @Override
    public void destroyAd() {
        // Only drops the references and never calls the SDK ad. With no ad loaded, the flag is
        // left as it is.
        if (interstitialAD != null) {
            interstitialAD = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // Needs both the flag and a held ad, so a load in flight or a destroyed ad reads as not
        // ready.
        return isReady && interstitialAD != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // Cleared first so isReady() reports false while the new load runs.
            isReady = false;
            Log.d(TAG, "KsCustomerInterstitial appid: " + KsCustomerProxy.Storage.getInstance().getAppId());
            String placementId = (String) serverExtras.get("placementId");
            Log.d(TAG, "KsCustomerInterstitial loadAd " + placementId);
            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
        callVideoAdClick();
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClosed");
        callVideoAdClosed();
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        callVideoAdShow();
    }

    /**
     * Only logs; the close is reported from onAdClosed.
     */
    @Override
    public void onPageDismiss() {
        Log.d(TAG, "onPageDismiss");
    }

    @Override
    public void onSkippedAd() {
        Log.d(TAG, "onSkippedAd");
        callVideoAdSkipped();
    }

    @Override
    public void onVideoPlayEnd() {
        Log.d(TAG, "onVideoPlayEnd");
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Log.d(TAG, "onVideoPlayError");
        // Keeps the SDK error code but drops the extra value.
        callVideoAdPlayError(new WMAdapterError(code, "广告渲染失败！"));
    }

    @Override
    public void onVideoPlayStart() {
        // Only logs; the show is reported from onAdShow.
        Log.d(TAG, "onVideoPlayStart");
    }

    @Override
    public void showAd(Activity context, HashMap<String, String> map, Map<String, Object> serverExtras) {
        try {
            if (interstitialAD != null && isReady) {
                // The interstitial is shown with a default play config.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                interstitialAD.showInterstitialAd(context, config);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared after either branch, but skipped when the show throws.
            isReady = false;
        } catch (Throwable throwable) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), throwable.getMessage()));
        }
    }

    /**
     * Static entry that runs the SDK request for the given adapter, so code outside the class can
     * start it.
     */
    public static void startLoad(KsCustomerInterstitial customerAdapter, String placementId) {
        customerAdapter.loadInterstitial(placementId);
    }
}
