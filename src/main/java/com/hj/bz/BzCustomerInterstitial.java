/*
 * Wraps a BeiZis interstitial ad in WindMill's custom interstitial adapter. loadAd reads
 * placementId from serverExtras and starts an SDK load with this object as listener, so the SDK's
 * events come back to the overrides below, each forwarded to the matching WindMill callback.
 * isReady is the state those paths share: it is cleared when a load starts or the ad is destroyed,
 * and set when the SDK reports a loaded ad. showAd expects a completed load first.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class BzCustomerInterstitial extends WMCustomInterstitialAdapter implements InterstitialAdListener {

    private String TAG = getClass().getSimpleName();
    private InterstitialAd mInterstitialAd;
    /**
     * Answers isReady(): true only between onAdLoaded and the next loadAd or destroyAd.
     */
    private boolean isReady = false;


    private void load(Context context, String placementId) {
        mInterstitialAd = new InterstitialAd(context, placementId, this, 5000L, 1);
        mInterstitialAd.loadAd();
    }


    @Override
    public void destroyAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {


        try {
            isReady = false;
            Log.d(TAG, "BzCustomerInterstitial appid: " + BzCustomerProxy.Storage.getInstance().getAppId());

            // A missing key gives null, and a non-String value throws ClassCastException; that
            // exception, like a null serverExtras, is caught below and reported as a load failure.
            String placementId = (String) serverExtras.get("placementId");

            Log.d(TAG, "BzCustomerInterstitial loadAd " + placementId);


            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
        callVideoAdClick();
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClosed");
        callVideoAdClosed();
    }

    @Override
    public void onAdFailed(int errorCode) {
        Log.d(TAG, "onAdFailed=" + errorCode);
        // The SDK error code is passed through with a fixed message; isReady stays false because
        // onAdLoaded did not run.
        callLoadFail(new WMAdapterError(errorCode, "onAdFailed"));
    }

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "onAdLoaded");
        isReady = true;
        if (mInterstitialAd != null) {
            // When getBiddingType() returns 1, the SDK's eCPM goes to WindMill as a bid price
            // string before the load-success callback, so the bid arrives first.
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(mInterstitialAd.getECPM())));
            }
        }
        callLoadSuccess();
    }

    @Override
    public void onAdShown() {
        Log.d(TAG, "onAdShown");
        callVideoAdShow();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> extData, Map<String, Object> serverExtras) {

        // Nothing is shown unless the ad exists and reports itself loaded; otherwise a play error
        // is reported.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.showAd(activity);
        } else {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
        }
    }

}
