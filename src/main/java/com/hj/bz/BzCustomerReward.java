/*
 * Adapts a BeiZis rewarded video ad to WindMill's custom reward adapter. loadAd starts an SDK load
 * with the placementId from serverExtras, and the SDK's listener callbacks on this object are
 * forwarded to WindMill as load, show, click, reward, completion, play-error and close events.
 * isReady is the shared state: it is cleared on each load, destroy and show attempt, and set when
 * the SDK reports the ad loaded. showAd plays only an ad whose SDK object reports isLoaded.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class BzCustomerReward extends WMCustomRewardAdapter implements RewardedVideoAdListener {

    private String TAG = getClass().getSimpleName();
    private RewardedVideoAd mRewardedVideoAd;
    private boolean isReady = false;

    private void load(Context context, String placementId) {
        mRewardedVideoAd = new RewardedVideoAd(context, placementId, this, 10000L, 2);
        mRewardedVideoAd.loadAd();
    }

    @Override
    public void destroyAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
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
            Log.d(TAG, "BzCustomerReward appid: " + BzCustomerProxy.Storage.getInstance().getAppId());
            // A missing key gives null; a non-String value or a null serverExtras throws, and the
            // catch below reports that as a load failure.
            String placementId = (String) serverExtras.get("placementId");
            Log.d(TAG, "BzCustomerReward loadAd: " + placementId);

            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void onRewarded() {
        Log.d(TAG, "onRewarded");
        // The SDK callback carries no reward-validity data, so every onRewarded is forwarded as a
        // granted reward.
        callVideoAdReward(true);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed");
        callVideoAdClosed();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d(TAG, "onRewardedVideoAdFailedToLoad=" + errorCode);
        callLoadFail(new WMAdapterError(errorCode, "onRewardedVideoAdFailedToLoad"));
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d(TAG, "onRewardedVideoAdLoaded");
        isReady = true;
        if (mRewardedVideoAd != null) {
            if (getBiddingType() == 1) {
                // When getBiddingType() returns 1, the eCPM is sent as a bid price string before
                // callLoadSuccess, so WindMill receives the bid first.
                callLoadBiddingSuccess(new BidPrice(String.valueOf(mRewardedVideoAd.getECPM())));
            }
        }
        callLoadSuccess();
    }

    @Override
    public void onRewardedVideoAdShown() {
        Log.d(TAG, "onRewardedVideoAdShown");
        callVideoAdShow();
    }

    @Override
    public void onRewardedVideoCacheSuccess() {
        // Cache completion is only logged, because load success has already been signalled from
        // onRewardedVideoAdLoaded.
        Log.d(TAG, "onRewardedVideoCacheSuccess");

    }

    @Override
    public void onRewardedVideoClick() {
        Log.d(TAG, "onRewardedVideoClick");
        callVideoAdClick();
    }

    @Override
    public void onRewardedVideoComplete() {
        Log.d(TAG, "onRewardedVideoComplete");
        callVideoAdPlayComplete();
    }

    @Override
    public void onRewardedVideoPlayError() {
        Log.d(TAG, "onRewardedVideoPlayError");
        // The SDK callback supplies no code, so the generic adapter play error code is used.
        callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "onRewardedVideoPlayError"));
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> extData, Map<String, Object> serverExtras) {
        Log.i("BeiZisDemo", "enter onRewardedVideoAdLoaded");
        // Without an SDK ad that reports itself loaded, a play error is reported instead of
        // showing.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.showAd(activity);
        } else {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
        }
        // Cleared after every show attempt, whether it succeeded or not, so isReady() stays false
        // until another load completes.
        isReady = false;
    }

}
