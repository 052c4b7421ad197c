/*
 * Adapts one rewarded video ad from the vivasg SDK to the vivatb reward-adapter contract. loadAd
 * takes the placement id from the server extras, and load builds the SDK ad inside a ReLoadUtil
 * callback and registers this object as its listener. SDK callbacks set the local ready flag and
 * forward bidding price, load, show, play, reward, click and close events to the inherited call*
 * methods. The app id read during load comes from SigCustomerProxy.Storage, filled by
 * initializeADN.
 */
package com.hj.sig;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.rewardVideo.WindRewardAdRequest;
import com.quatatix.vivasg.rewardVideo.WindRewardInfo;
import com.quatatix.vivasg.rewardVideo.WindRewardVideoAd;
import com.quatatix.vivasg.rewardVideo.WindRewardVideoAdListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class SigCustomerReward extends WMCustomRewardAdapter implements WindRewardVideoAdListener {

    private String TAG = getClass().getSimpleName();

    private WindRewardVideoAd windRewardVideoAd;
    private boolean isReady = false;

    /**
     * windRewardVideoAd is assigned only when the ReLoadUtil callback runs, so until then it keeps
     * its earlier value, possibly null.
     */
    private void load(Context context, String adUnitId) {
        ReLoadUtil.reLoadChannelSig(context, SigCustomerProxy.Storage.getInstance().getAppId(), () -> {
            // Unlike the interstitial, no extra options map is passed; both extra arguments are
            // null.
            WindRewardAdRequest request = new WindRewardAdRequest(adUnitId, null, null);
            windRewardVideoAd = new WindRewardVideoAd(request);
            windRewardVideoAd.setWindRewardVideoAdListener(SigCustomerReward.this);
            windRewardVideoAd.loadAd();
        });
    }

    /**
     * Only the reference is released; no SDK destroy call is made.
     */
    @Override
    public void destroyAd() {
        if (windRewardVideoAd != null) {
            windRewardVideoAd = null;
            isReady = false;
        }
    }

    /**
     * Needs both the local flag and the SDK's own readiness, so an ad shown once reads as not
     * ready until a new load succeeds.
     */
    @Override
    public boolean isReady() {
        return isReady && windRewardVideoAd != null && windRewardVideoAd.isReady();
    }

    /**
     * A missing placementId sends null into load; a wrong type or null serverExtras throws and is
     * reported as a load failure with the adapter load code.
     */
    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            isReady = false;
            Log.d(TAG, "SigCustomerReward appid: " + SigCustomerProxy.Storage.getInstance().getAppId());
            String adUnitId = (String) serverExtras.get("placementId");
            Log.d(TAG, "SigCustomerReward loadAd: " + adUnitId);
            load(context, adUnitId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity context, HashMap<String, String> options, Map<String, Object> serverExtras) {
        try {
            // When any readiness check fails, nothing is shown and no callback is made from here.
            if (isReady && windRewardVideoAd != null && windRewardVideoAd.isReady()) {
                windRewardVideoAd.show(options);
            }
            // Cleared after every show attempt, so a second showAd without a new load does
            // nothing.
            isReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onRewardAdClicked(String s) {
        Log.d(TAG, "onRewardAdClicked");
        callVideoAdClick();
    }

    @Override
    public void onRewardAdClosed(String s) {
        Log.d(TAG, "onRewardAdClosed");
        callVideoAdClosed();
    }

    @Override
    public void onRewardAdLoadError(WindAdError windAdError, String s) {
        Log.d(TAG, "SigCustomerReward onRewardAdLoadError: " + s);
        callLoadFail(new WMAdapterError(windAdError.getErrorCode(), windAdError.getMessage()));
    }

    /**
     * The flag is set before reporting, so isReady() can be true by the time the framework sees
     * the success.
     */
    @Override
    public void onRewardAdLoadSuccess(String adID) {
        Log.d(TAG, "SigCustomerReward onRewardAdLoadSuccess: " + adID);
        isReady = true;
        Log.d(TAG, "SigCustomerReward ecpm: " + (windRewardVideoAd != null ? windRewardVideoAd.getEcpm() : null));
        Log.d(TAG, "SigCustomerReward bidding type: " + getBiddingType());
        // Only bidding type 1 reports a price, before callLoadSuccess. A null or empty eCPM
        // becomes "0": getEcpm() of "" sends BidPrice("0"), while "8" sends BidPrice("8").
        if (windRewardVideoAd != null && getBiddingType() == 1) {
            String biddingPrice = "0";
            if (windRewardVideoAd.getEcpm() != null && !"".equals(windRewardVideoAd.getEcpm())) {
                biddingPrice = windRewardVideoAd.getEcpm();
            }
            callLoadBiddingSuccess(new BidPrice(biddingPrice));
        }
        callLoadSuccess();
    }

    @Override
    public void onRewardAdPlayEnd(String s) {
        Log.d(TAG, "onRewardAdPlayEnd");
        callVideoAdPlayComplete();
    }

    /**
     * The SDK's own error code and message are replaced by the adapter play code and a fixed
     * message.
     */
    @Override
    public void onRewardAdPlayError(WindAdError windAdError, String s) {
        Log.d(TAG, "onRewardAdPlayError");
        callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "sig onVideoError"));
    }

    @Override
    public void onRewardAdPlayStart(String s) {
        Log.d(TAG, "onRewardAdPlayStart");
        callVideoAdShow();
    }

    /**
     * No-fill from preload is reported with the adapter load code, unlike the interstitial, which
     * uses 0.
     */
    @Override
    public void onRewardAdPreLoadFail(String adId) {
        Log.d(TAG, "SigCustomerReward onRewardAdPreLoadFail: " + adId);
        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"无广告填充"));
    }

    /**
     * Only logged; the load counts as done only in onRewardAdLoadSuccess.
     */
    @Override
    public void onRewardAdPreLoadSuccess(String adId) {
        Log.d(TAG, "SigCustomerReward onRewardAdPreLoadSuccess: " + adId);
    }

    /**
     * Reports the reward as granted every time; the contents of windRewardInfo are not checked.
     */
    @Override
    public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
        Log.d(TAG, "onRewardAdRewarded");
        callVideoAdReward(true);
    }
}
