/*
 * Loads and shows a BeiZis splash ad for WindMill's custom splash adapter. loadAd checks the
 * context and reads placementId from serverExtras. load then measures the screen, converts it to
 * dp and asks the SDK for an ad of that size. The SDK reports back through the AdListener methods
 * on this object, which set isReady and forward load, show, click and close events to WindMill.
 * showAd places the loaded ad into the container the caller passes in.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

/**
 * 开屏adapter
 */
public class BzCustomerSplash extends WMCustomSplashAdapter implements AdListener {

    private String TAG = getClass().getSimpleName();
    private SplashAd splashAd;

    private boolean isReady = false;

    private void load(Context context, String placementId) {

        int[] screenSize = getScreenSize(context);

        float density = context.getResources().getDisplayMetrics().density;


        // These are dp values: pixels divided by density. For example,
        // 1080×2400 px at density 3.0 gives 360×800.
        int dpWidth = (int) (screenSize[0] / density);
        int dpHeight = (int) (screenSize[1] / density);

        // Passing this as listener routes the SDK's events to the overrides below.
        splashAd = new SplashAd(context, null, placementId, this, 5000L);

        splashAd.loadAd(dpWidth, dpHeight);
    }

    /**
     * Returns {width, height} in pixels. An Activity context uses its window's default display;
     * any other context, such as an application context, falls back to its resource display
     * metrics.
     */
    private int[] getScreenSize(Context context) {
        int[] screenSize = new int[2];
        if (context instanceof Activity) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenSize[0] = displayMetrics.widthPixels;
            screenSize[1] = displayMetrics.heightPixels;
            return screenSize;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenSize[0] = metrics.widthPixels;
        screenSize[1] = metrics.heightPixels;
        return screenSize;
    }

    @Override
    public void destroyAd() {
        if (splashAd != null) {
            // Only the reference and the flag are cleared, so a later showAd finds no splashAd and
            // does nothing.
            splashAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            isReady = false;
            Log.d(TAG, "KsCustomerSplash appid: " + BzCustomerProxy.Storage.getInstance().getAppId());
            // A null context fails the load at once, before serverExtras is read, because load
            // needs the context for screen size and density.
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }


            String placementId = (String) serverExtras.get("placementId");

            Log.d(TAG, "KsCustomerSplash loadAd " + placementId);

            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
        callSplashAdClick();
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClosed");
        callSplashAdClosed();
    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d(TAG, "onAdFailedToLoad=" + errorCode);
        // The SDK error code is forwarded with an empty message, and isReady stays false.
        callLoadFail(new WMAdapterError(errorCode, ""));
    }

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "onAdLoaded");
        isReady = true;
        if (splashAd != null) {
            // When getBiddingType() returns 1, the eCPM is sent as a bid price string ahead of
            // callLoadSuccess.
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAd.getECPM())));
            }
        }



        callLoadSuccess();
    }

    @Override
    public void onAdShown() {
        Log.d(TAG, "onAdShown");
        callSplashAdShow();
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        // Countdown ticks are only logged; nothing is forwarded to WindMill.
        Log.d(TAG, "onAdTick=" + millisUntilFinished);
    }


    @Override
    public void showAd(Activity activity, ViewGroup views, Map<String, Object> serverExtras) {


        // With no splashAd, nothing happens and no callback fires. With an ad but no container,
        // the SDK is told through reportNotShow instead of showing.
        if (splashAd != null) {
            if (views != null) {
                splashAd.show(views);
            } else {
                splashAd.reportNotShow();
            }
        }
    }

}
