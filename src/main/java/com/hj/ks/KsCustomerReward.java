/*
 * Adapts the KsAdSDK rewarded video to WMCustomRewardAdapter. loadAd resets state and passes a
 * ReLoadCallback to ReLoadUtil, and the static startLoad then runs loadReward. loadReward's
 * listener keeps the first returned ad, registers this class for its interaction events and
 * reports load success, with an eCPM bid first when bidding applies. Interaction callbacks map SDK
 * events to the base class's call* methods. The isReady, rewardVideoAd and isRewardVerify fields
 * are shared across load, show and the callbacks.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velmetra.libs.reload.ReLoadCallback;
import com.velmetra.libs.adrequest.DebugLogger;
import com.velmetra.libs.ad.DeviceUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsCustomerReward extends WMCustomRewardAdapter implements KsRewardVideoAd.RewardAdInteractionListener {
    private String TAG = this.getClass().getSimpleName();
    private KsRewardVideoAd rewardVideoAd;

    private boolean isReady = false;
    /**
     * Guards against a second reward grant for one loaded ad; it is reset only in loadAd.
     */
    private boolean isRewardVerify = false;


    private void load(Context context, String placementId) {
        // The same hand-off as the interstitial adapter but with 1 as the first ReLoadCallback
        // argument. The app id comes from KsCustomerProxy.Storage.
        ReLoadCallback cb = new ReLoadCallback(1, KsCustomerReward.this, placementId);
        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxy.Storage.getInstance().getAppId(), cb);
    }

    private void loadReward(String placementId) {
        // A non-numeric or null placementId makes Long.parseLong throw NumberFormatException.
        KsScene scene = new KsScene.Builder(Long.parseLong(placementId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, DebugLogger.buildLogMessage("onError:", msg, "appId:")
                        .append(KsAdSDK.getAppId()).append(" code:").append(code).toString());
                callLoadFail(new WMAdapterError(code, msg));
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                Log.d(TAG, DeviceUtils.newStringBuilder("onRewardVideoAdLoad:").append(KsAdSDK.getAppId()).toString());
                Log.d(TAG, DeviceUtils.newStringBuilder("getBiddingType:").append(getBiddingType()).toString());
                // A null or empty list is reported as a load failure with the adapter load error
                // code.
                if (list == null || list.size() == 0) {
                    Log.d(TAG, "onRewardVideoAdLoad list is empty");
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onRewardVideoAdLoad list null"));
                    return;
                }

                Log.d(TAG, DeviceUtils.newStringBuilder("onRewardVideoAdLoad list size").append(list.size()).toString());
                // Only the first ad is kept. Its listener is registered before the ready flag is
                // set.
                rewardVideoAd = list.get(0);
                rewardVideoAd.setRewardAdInteractionListener(KsCustomerReward.this);
                isReady = true;
                // When getBiddingType() returns 1, the eCPM goes out as a BidPrice string, e.g.
                // 350 becomes "350", before callLoadSuccess.
                if (rewardVideoAd != null && getBiddingType() == 1) {
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAd.getECPM())));
                }
                callLoadSuccess();
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                Log.d(TAG, "onRewardVideoResult");
                if (list == null || list.size() == 0) {
                    Log.d(TAG, "onRewardVideoResult list is empty");
                } else {
                    Log.d(TAG, DeviceUtils.newStringBuilder("onRewardVideoResult list size").append(list.size()).toString());
                }

            }
        });
    }

    @Override
    public void destroyAd() {
        // Drops the references without calling the SDK ad, and leaves the flag alone when no ad is
        // held.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // Also asks the SDK ad isAdEnable(), so an ad the SDK no longer enables reads as not ready
        // even with the flag set.
        if (isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            isReady = false;
            // Reset together with isReady so each new load can grant one reward.
            isRewardVerify = false;
            Log.d(TAG, "KsCustomerReward appid: " + KsCustomerProxy.Storage.getInstance().getAppId());
            String placementId = (String) serverExtras.get("placementId");
            Log.d(TAG, "KsCustomerReward loadAd " + placementId);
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
    public void onExtraRewardVerify(int i) {
        Log.d(TAG, "onExtraRewardVerify");
    }

    @Override
    public void onPageDismiss() {
        Log.d(TAG, "onPageDismiss");
        // For rewarded video, the close is reported when the page is dismissed.
        callVideoAdClosed();
    }

    @Override
    public void onRewardStepVerify(int i, int i1) {
        Log.d(TAG, "onRewardStepVerify");
    }

    @Override
    public void onRewardVerify() {
        Log.d(TAG, "onRewardVerify");
        // If both onRewardVerify overloads fire for one view, the first grants the reward and the
        // second finds the flag set and does nothing.
        if (!isRewardVerify) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        Log.d(TAG, "onVideoPlayEnd");
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Log.d(TAG, "onVideoPlayError");
        // Unlike the interstitial, the SDK's code and extra are both replaced by the adapter play
        // error code.
        callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ks onVideoError"));
    }

    @Override
    public void onVideoPlayStart() {
        Log.d(TAG, "onVideoPlayStart");
        // The show is reported when playback starts.
        callVideoAdShow();
    }

    @Override
    public void onVideoSkipToEnd(long l) {
        Log.d(TAG, "onVideoSkipToEnd");
        callVideoAdSkipped();
    }

    @Override
    public void showAd(Activity context, HashMap<String, String> map, Map<String, Object> serverExtras) {
        try {
            if (rewardVideoAd != null && isReady && rewardVideoAd.isAdEnable()) {
                // The play config comes from the shared HjKsManager instance.
                rewardVideoAd.showRewardVideoAd(context, HjKsManager.getInstance().rewardVideoConfig);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared after either branch, but skipped when the show throws.
            isReady = false;
        } catch (Throwable throwable) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), throwable.getMessage()));
        }
    }

    @Override
    public void onRewardVerify(Map<String, Object> map) {
        Log.d(TAG, "onRewardVerify");
        if (!isRewardVerify) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }

    /**
     * Static entry that runs loadReward for the given adapter, so code outside the class can start
     * the SDK request.
     */
    public static void startLoad(KsCustomerReward ksCustomerReward, String placementId) {
        ksCustomerReward.loadReward(placementId);
    }
}
