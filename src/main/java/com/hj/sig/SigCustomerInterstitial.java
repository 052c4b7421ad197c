/*
 * Adapts one interstitial ad from the vivasg SDK to the vivatb custom-adapter contract. loadAd
 * reads the placement id from the server extras and hands it to load, which builds the SDK ad
 * inside a ReLoadUtil callback and registers this object as its listener. The SDK then calls back
 * into the listener methods, which forward load, bidding, show, click, close and error events to
 * the inherited call* methods. The app id comes from SigCustomerProxy.Storage, so initializeADN
 * must have stored it before a load.
 */
package com.hj.sig;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAd;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAdListener;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class SigCustomerInterstitial extends WMCustomInterstitialAdapter implements WindNewInterstitialAdListener {

    /**
     * Set per instance from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    private WindNewInterstitialAd windNewInterstitialAd;
    /**
     * Set true on load success and cleared on load, show and destroy.
     */
    private boolean isReady = false;

    /**
     * The ad object is created only inside the callback passed to ReLoadUtil.reLoadChannelSig, so
     * windNewInterstitialAd keeps its previous value, possibly null, until that callback runs.
     */
    private void load(Context context, String adUnitId) {
        ReLoadUtil.reLoadChannelSig(context, SigCustomerProxy.Storage.getInstance().getAppId(), () -> {
            //新插屏广告请求对象
            WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(adUnitId, "",new HashMap<String, String>());
            windNewInterstitialAd = new WindNewInterstitialAd(request);
            windNewInterstitialAd.setWindNewInterstitialAdListener(SigCustomerInterstitial.this);
            windNewInterstitialAd.loadAd();
        });
    }

    /**
     * Only drops the adapter's reference; no SDK cleanup is called, and the flag is reset only
     * when an ad object existed.
     */
    @Override
    public void destroyAd() {
        if (windNewInterstitialAd != null) {
            windNewInterstitialAd = null;
            isReady = false;
        }
    }

    /**
     * Asks the SDK ad directly, so readiness does not depend on the isReady field.
     */
    @Override
    public boolean isReady() {
        return windNewInterstitialAd != null && windNewInterstitialAd.isReady();
    }

    /**
     * A missing placementId passes null on to load; a non-String value or null serverExtras throws
     * here and is reported through callLoadFail with the adapter load code.
     */
    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            isReady = false;
            Log.d(TAG, "KsCustomerInterstitial appid: " + SigCustomerProxy.Storage.getInstance().getAppId());
            String adUnitId = (String) serverExtras.get("placementId");
            Log.d(TAG, "KsCustomerInterstitial loadAd " + adUnitId);
            load(context, adUnitId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity context, HashMap<String, String> options, Map<String, Object> serverExtras) {
        try {
            // When the ad is absent or not ready, show is skipped and a play error is reported.
            if (windNewInterstitialAd != null && windNewInterstitialAd.isReady()) {
                windNewInterstitialAd.show(options);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared after every attempt, whether the ad was shown or the play error was
            // reported.
            isReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        Log.d(TAG, "onInterstitialAdClicked");
        callVideoAdClick();
    }

    @Override

    public void onInterstitialAdClosed(String s) {
        Log.d(TAG, "onInterstitialAdClosed");
        callVideoAdClosed();
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        Log.d(TAG, "onInterstitialAdLoadError:" + windAdError.getErrorCode() + ":" + windAdError.getMessage());
        callLoadFail(new WMAdapterError(windAdError.getErrorCode(), windAdError.getMessage()));
    }

    /**
     * Reaching here marks the ad loaded and, under bidding, reports a price before the plain load
     * success.
     */
    @Override
    public void onInterstitialAdLoadSuccess(String adId) {
        Log.d(TAG, "onInterstitialAdLoadSuccess:新插屏广告缓存加载成功,可以播放");
        isReady = true;
        // Only bidding type 1 reports a price, and it is sent before callLoadSuccess so the price
        // is known when the load completes.
        if (windNewInterstitialAd != null && getBiddingType() == 1) {
            // Null or empty eCPM falls back to "0": getEcpm() returning "" gives BidPrice("0"),
            // while "12.5" gives BidPrice("12.5").
            String biddingPrice = "0";
            if (windNewInterstitialAd.getEcpm() != null && !"".equals(windNewInterstitialAd.getEcpm())) {
                biddingPrice = windNewInterstitialAd.getEcpm();
            }
            callLoadBiddingSuccess(new BidPrice(biddingPrice));
        }
        callLoadSuccess();
    }

    /**
     * Reports error code 0, not the adapter load code used when loadAd throws.
     */
    @Override
    public void onInterstitialAdPreLoadFail(String adId) {
        Log.d(TAG, "onInterstitialAdPreLoadFail:新插屏广告数据返回失败");
        callLoadFail(new WMAdapterError(0,"新插屏广告数据返回失败"));
    }

    /**
     * Only logged; the load is reported as successful only from onInterstitialAdLoadSuccess.
     */
    @Override
    public void onInterstitialAdPreLoadSuccess(String adId) {
        Log.d(TAG, "onInterstitialAdPreLoadSuccess");
    }

    @Override
    public void onInterstitialAdShow(String s) {
        Log.d(TAG, "onInterstitialAdShow");
        callVideoAdShow();
    }

    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String s) {
        Log.d(TAG, "onInterstitialAdShowError:" + windAdError.getErrorCode() + ":" + windAdError.getMessage());
        callVideoAdPlayError(new WMAdapterError(windAdError.getErrorCode(), windAdError.getMessage()));
    }
}
