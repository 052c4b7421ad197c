/*
 * Adapts a Kuaishou (KsAdSDK) rewarded video to the mediation layer's custom reward adapter.
 * loadAd resets state and hands the placementId to load, which lets ReLoadUtil point the SDK at
 * the app id from KsCustomerProxyC storage before doLoad asks the SDK's load manager for a
 * rewarded video. The first returned ad is kept and this object becomes its interaction listener.
 * The load is then reported upward, with a bid price when the bidding type is 1. showAd plays the
 * stored ad, and the SDK's playback events are forwarded to the parent's video callbacks. isReady
 * and isRewardVerify are the shared state: loadAd clears both, a successful load sets isReady, and
 * showAd clears it.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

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

public class KsCustomerRewardC extends WMCustomRewardAdapter implements KsRewardVideoAd.RewardAdInteractionListener {

    /**
     * Holds the first ad from the latest successful load; null before that and after destroyAd.
     */
    private KsRewardVideoAd rewardVideoAd;
    private String TAG = getClass().getSimpleName();
    /**
     * Set only by a successful load and cleared by loadAd, showAd and destroyAd; both isReady()
     * and showAd require it.
     */
    private boolean isReady = false;
    /**
     * Lets callVideoAdReward fire at most once per load, even though both onRewardVerify overloads
     * can report a reward; loadAd resets it.
     */
    private boolean isRewardVerify = false;

    /**
     * retry is the number of extra attempts still allowed; Long.parseLong throws for a null or
     * non-numeric placementId.
     */
    private void doLoad(String placementId,int retry,Context context) {

        KsScene scene = new KsScene.Builder(Long.parseLong(placementId)).build(); // 此处为您获取到的快手激励视频广告posId
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "KsCustomerRewardC:" + msg + "appId:" + KsAdSDK.getAppId() + " code:" + code);
                // Starting from retry 1, error code 10020 sends the request once more through load
                // with retry 0, so a second 10020 is reported as a failure; any other code fails
                // at once with the SDK's code and message.
                if (code == 10020 && retry > 0){
                    load(context,placementId,0);
                    return;
                }
                callLoadFail(new WMAdapterError(code, msg));
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                // Only logs; the ads are taken from onRewardVideoAdLoad.
                Log.d(TAG, "onRewardVideoResult");
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                Log.d(TAG, "onRewardVideoAdLoad" + ":" + KsAdSDK.getAppId());
                // A null or empty list counts as a load failure with the adapter load error code.
                if (list == null || list.size() == 0) {
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onRewardVideoAdLoad list null"));
                    return;
                }
                // Only the first ad is kept; registering this adapter as its listener routes
                // playback events to the methods below.
                rewardVideoAd = list.get(0);
                rewardVideoAd.setRewardAdInteractionListener(KsCustomerRewardC.this);
                isReady = true;
                // When getBiddingType() returns 1, the ad's eCPM is sent as a string bid before
                // the plain success, e.g. an eCPM of 350 becomes BidPrice("350").
                if (rewardVideoAd != null && getBiddingType() == 1) {
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAd.getECPM())));
                }
                callLoadSuccess();

            }
        });
    }

    /**
     * Goes through ReLoadUtil so the SDK uses the app id from KsCustomerProxyC storage; doLoad
     * then runs either at once or after the SDK start callback.
     */
    private void load( Context context,String placementId, final int retry) {

        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxyC.Storage.getInstance().getAppId(),new LoadAdListener() {
            @Override
            public void onLoadAd() {
                doLoad(placementId, retry,context);
            }
        });

    }

    @Override
    public void destroyAd() {
        // Does nothing when no ad is held.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // A loaded ad still reads as not ready once the SDK's isAdEnable returns false.
        if (isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // Cleared before loading so isReady() stays false until the new ad arrives and a
            // reward can be granted again.
            isReady = false;
            isRewardVerify = false;
            Log.d(TAG, "KsCustomerRewardC appid: " + KsCustomerProxyC.Storage.getInstance().getAppId());
            // A non-String placementId throws and is reported as a load failure.
            String placementId = (String) serverExtras.get("placementId");
            Log.d(TAG, "KsCustomerRewardC loadAd "+placementId);
            // retry 1 allows one extra attempt on error code 10020.
            load(context,placementId, 1);
        } catch (Exception exception) {
            // Exceptions raised before the SDK request, such as a null serverExtras, are reported
            // as load failures.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), exception.getMessage()));
        }
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
        callVideoAdClick();
    }

    @Override
    public void onExtraRewardVerify(int arg0) {
        Log.d(TAG, "onExtraRewardVerify");

    }

    @Override
    public void onPageDismiss() {
        Log.d(TAG, "onPageDismiss");
        callVideoAdClosed();
    }

    @Override
    public void onRewardStepVerify(int arg0, int arg1) {
        Log.d(TAG, "onRewardStepVerify");

    }

    @Override
    public void onRewardVerify() {
        Log.d(TAG, "onRewardVerify");
        // Shares the guard with the map overload below, so whichever arrives first grants the
        // reward.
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
    public void onVideoPlayError(int what, int extra) {
        Log.d(TAG, "onVideoPlayError");
        callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ks onVideoError"));
    }

    @Override
    public void onVideoPlayStart() {
        Log.d(TAG, "onVideoPlayStart");
        callVideoAdShow();
    }

    @Override
    public void onVideoSkipToEnd(long arg0) {
        Log.d(TAG, "onVideoSkipToEnd");
        callVideoAdSkipped();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> extra, Map<String, Object> serverParams) {
        try {
            // Same checks as isReady(); the rewardVideoConfig held by HjKsManager is passed to the
            // show call.
            if (isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
                rewardVideoAd.showRewardVideoAd(activity, HjKsManager.getInstance().rewardVideoConfig);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared whether or not the ad was shown, so each load allows one show.
            isReady = false;
        } catch (Throwable throwable) {
            // Catches Throwable, so errors as well as exceptions from the show call become play
            // errors.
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
}
