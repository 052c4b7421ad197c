/*
 * Adapts the SDK's RewardVideoAD to the WMCustomRewardAdapter base class. loadAd reads the
 * placement id and passes it to ReLoadUtil, which starts the SDK with the stored app id and then
 * calls startLoad to create and load a new ad with this class as its listener. SDK callbacks set
 * readiness on onADLoad and forward the bid price, load success, exposure, reward, click,
 * completion, close and errors to the framework. Unlike the interstitial adapter, it accepts any
 * Context, and readiness also requires that the ad has not been shown yet.
 */
package com.hj.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import java.util.HashMap;
import java.util.Map;

public class GdtCustomerReward extends WMCustomRewardAdapter implements RewardVideoADListener {

    private String TAG = getClass().getSimpleName();
    private RewardVideoAD rewardVideoAD;

    /**
     * Set by onADLoad and cleared by showAd or destroyAd, so each load allows one show.
     */
    private boolean isReady = false;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {

            Log.d(TAG, "GdtCustomerReward appid: " + GdtCustomerProxy.Storage.getInstance().getAppId());

            // A non-String placementId throws ClassCastException, which is reported below as a
            // load failure.
            String adPlacementId = (String) serverExtra.get("placementId");
            Log.d(TAG, "GdtCustomerReward loadAd: " + adPlacementId);

            load(context, adPlacementId);

        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));

        }
    }

    private void load(Context context, String adPlacementId) {
        ReLoadUtil.reLoadChannelGdt(context,
                GdtCustomerProxy.Storage.getInstance().getAppId(),
                new LoadAdListener() {
                    @Override
                    public void onLoadAd() {
                        startLoad(context, adPlacementId);
                    }
                });
    }

    private void startLoad(Context context, String adPlacementId) {
        // Each load replaces the field with a new ad, so isReady and showAd only ever look at the
        // latest one.
        rewardVideoAD = new RewardVideoAD(context,
                adPlacementId, this);
        rewardVideoAD.loadAD();
    }

    @Override
    public boolean isReady() {
        if (isReady && rewardVideoAD != null) {
            // hasShown stops the same ad from being offered twice, and isValid stops an expired
            // one; showAd checks both again.
            return !rewardVideoAD.hasShown() && rewardVideoAD.isValid();
        } else {
            return false;
        }

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> settings, Map<String, Object> serverExtra) {
        try {
            if (rewardVideoAD != null && isReady) {
                // Checked before isValid, so an ad that was already shown reports that error
                // rather than expiry.
                if (rewardVideoAD.hasShown()) {
                    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告已展示过"));
                } else if (rewardVideoAD.isValid()) {
                    rewardVideoAD.showAD();
                } else {
                    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告已过期"));
                }
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared after every attempt that does not throw, so the next showAd needs a new
            // load.
            isReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        if (rewardVideoAD != null) {
            // Dropping the reference and the flag makes isReady and showAd report not ready.
            rewardVideoAD = null;
            isReady = false;
        }
    }

    @Override
    public void onADLoad() {
        Log.d(TAG, "onADLoad");
        // The ad is ready as soon as it loads; when getBiddingType() returns 1, the eCPM is sent
        // as a bid price string before load success.
        isReady = true;
        if (rewardVideoAD != null) {
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAD.getECPM())));
            }
        }
        callLoadSuccess();
    }

    @Override
    public void onVideoCached() {
        Log.d(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.d(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.d(TAG, "onADExpose");
        //广告曝光的回调
        callVideoAdShow();
    }

    @Override
    public void onReward(Map<String, Object> map) {
        Log.d(TAG, "onReward");
        // The SDK's reward map is not read, so every onReward call reports the reward as earned.
        callVideoAdReward(true);
    }

    @Override
    public void onADClick() {
        Log.d(TAG, "onADClick");
        //广告点击的回调
        callVideoAdClick();
    }

    @Override
    public void onVideoComplete() {
        Log.d(TAG, "onVideoComplete");
        //广告视频播放完成的回调
        callVideoAdPlayComplete();
    }

    @Override
    public void onADClose() {
        Log.d(TAG, "onADClose");
        //广告关闭的回调
        callVideoAdClosed();
    }

    @Override
    public void onError(com.qq.e.comm.util.AdError adError) {
        Log.d(TAG, "onError: " + adError.getErrorMsg());
        // An SDK error is reported with the SDK's code and message: as a play error once the ad has
        // been shown, else as a load failure.
        if (rewardVideoAD != null && rewardVideoAD.hasShown()) {
            callVideoAdPlayError(new WMAdapterError(adError.getErrorCode(), adError.getErrorMsg()));
        } else {
            callLoadFail(new WMAdapterError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }
}
