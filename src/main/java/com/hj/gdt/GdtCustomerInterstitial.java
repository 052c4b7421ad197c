/*
 * Adapts an interstitial ad from the SDK's UnifiedInterstitialAD to the
 * WMCustomInterstitialAdapter base class. loadAd requires an Activity. It hands the placement id
 * to ReLoadUtil, which starts the SDK with the app id kept in GdtCustomerProxy.Storage and only
 * then calls startLoad to create and load the ad. This class is both the ad listener and the media
 * listener, so SDK callbacks come back here and are forwarded as load, bid, show, click, close and
 * play events. Readiness is set on render success and cleared by showAd or destroyAd, and the ad
 * must also still report valid.
 */
package com.hj.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;

import java.util.HashMap;
import java.util.Map;

public class GdtCustomerInterstitial extends WMCustomInterstitialAdapter
        implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private String TAG = getClass().getSimpleName();
    private UnifiedInterstitialAD iad;

    /**
     * Set only by onRenderSuccess, so an ad that was received but not yet rendered is not ready;
     * cleared by showAd and destroyAd, so one load allows one show.
     */
    private boolean isReady = false;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {

            Log.d(TAG, "GdtCustomerInterstitial appid: " + GdtCustomerProxy.Storage.getInstance().getAppId());

            // A non-String placementId throws ClassCastException, which the catch below reports as
            // a load failure; a missing key passes null on to the SDK.
            String adPlacementId = (String) serverExtra.get("placementId");
            Log.d(TAG, "GdtCustomerInterstitial loadAd " + adPlacementId);

            // The ad object is built with this Activity, so any other Context fails the load at
            // once without touching the SDK.
            if (context instanceof Activity) {
                load((Activity) context, adPlacementId);

            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Context必须是Activity类型"));
            }
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    private void load(Activity activity, String adPlacementId) {
        // The SDK is initialised and started again before each load with the stored app id, and
        // startLoad runs from the start callback, so the ad request happens after loadAd has
        // returned.
        ReLoadUtil.reLoadChannelGdt(activity.getApplicationContext(),
                GdtCustomerProxy.Storage.getInstance().getAppId(),
                new LoadAdListener() {
                    @Override
                    public void onLoadAd() {
                        startLoad(activity, adPlacementId);
                    }
                });
    }

    private void startLoad(Activity activity, String adPlacementId) {
        // Each load builds a new ad object and replaces the previous one, which is destroyed, so
        // only the latest load can be shown.
        if (iad != null) {
            iad.destroy();
        }
        // Passing this as the listener routes ad lifecycle callbacks to the on methods below, and
        // setMediaListener adds the video callbacks.
        iad = new UnifiedInterstitialAD(activity, adPlacementId, this);
        iad.setMediaListener(this);
        iad.loadAD();
    }

    @Override
    public boolean isReady() {
        // Both the local flag and the SDK's own validity must hold, so an ad that rendered but has
        // since become invalid reports not ready.
        if (isReady && iad != null) {
            return iad.isValid();
        } else {
            return false;
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> settings, Map<String, Object> serverExtra) {
        try {
            if (iad != null && isReady) {
                if (iad.isValid()) {
                    iad.show();
                } else {
                    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告已过期"));
                }
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared whether the ad was shown or an error was reported, so a second showAd on the
            // same load reports not ready; if show throws, this line is skipped.
            isReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void destroyAd() {
        if (iad != null) {
            iad.destroy();
            // Clearing the reference and the flag makes isReady and showAd report not ready until
            // a new load completes.
            iad = null;
            isReady = false;
        }
    }

    //广告监听
    @Override
    public void onADReceive() {
        Log.d(TAG, "onADReceive");
    }

    @Override
    public void onVideoCached() {
        Log.d(TAG, "onVideoCached");
    }

    @Override
    public void onNoAD(com.qq.e.comm.util.AdError adError) {
        Log.d(TAG, "onNoAD");
        // No fill fails the load with the SDK's own error code and message.
        callLoadFail(new WMAdapterError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADOpened() {
        Log.d(TAG, "onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.d(TAG, "onADExposure");
        // Exposure, not onADOpened, is what the framework receives as the show event.
        callVideoAdShow();
    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
        callVideoAdClick();
    }

    @Override
    public void onADLeftApplication() {
        Log.d(TAG, "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.d(TAG, "onADClosed");
        callVideoAdClosed();
    }


    @Override
    public void onRenderSuccess() {
        Log.d(TAG, "onRenderSuccess");
        // Readiness and load success wait for rendering rather than onADReceive; when
        // getBiddingType() returns 1, the eCPM is sent as a bid price string before
        // callLoadSuccess, so an eCPM of 350 becomes BidPrice("350").
        isReady = true;
        if (iad != null) {
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(iad.getECPM())));
            }
        }
        callLoadSuccess();
    }

    @Override
    public void onRenderFail() {
        Log.d(TAG, "onRenderFail");
        // A render failure fails the load, and isReady stays false.
        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "广告渲染失败！"));
    }

    @Override
    public void onVideoInit() {
        Log.d(TAG, "onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Log.d(TAG, "onVideoLoading");
    }

    @Override
    public void onVideoReady(long l) {
        Log.d(TAG, "onVideoReady");
    }

    @Override
    public void onVideoStart() {
        Log.d(TAG, "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.d(TAG, "onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        Log.d(TAG, "onVideoPause");
        // Play completion is forwarded here, and the close event arrives separately through
        // onADClosed.
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoError(com.qq.e.comm.util.AdError adError) {
        Log.d(TAG, "onVideoError");
        callVideoAdPlayError(new WMAdapterError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onVideoPageOpen() {
        Log.d(TAG, "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.d(TAG, "onVideoPageClose");
    }
}
