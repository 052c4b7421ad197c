/*
 * Connects one interstitial placement from the velmetra library to the WMCustomInterstitialAdapter
 * given to loadAd. loadAd creates an InterstitialAdHolder whose listener relays load, cache,
 * click, close and show events to that adapter, logging cache and load events under logTag. Each
 * relay is skipped when the adapter is null. The interstitialAd field it sets is what isAdReady,
 * showAd, getAdObject and destroyAd read, so those calls only act after loadAd.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.adwebview.AdContent;
import com.velmetra.libs.banner.AdConfigHolder;
import com.velmetra.libs.banner.InterstitialAdHolder;
import com.velmetra.libs.banner.InterstitialAdListener;
import com.velmetra.libs.ad2.RewardDialogHandler;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

public final class OctopusInterstitialAdapter2 extends InterstitialAdDelegate {

    /**
     * Null until loadAd runs; showAd, isAdReady and destroyAd check it before touching hostView,
     * and getAdObject then returns null.
     */
    InterstitialAdHolder interstitialAd;

    @Override
    public final Object getAdObject() {
        return interstitialAd;
    }

    /**
     * Prefix for the debug lines written by the cache and load callbacks.
     */
    String logTag = "OctopusInterstitialAd";

    @Override
    public final boolean isAdReady() {
        // True only for a loaded host view that also reports isAdValid; no holder means false.
        return interstitialAd != null && interstitialAd.hostView.loaded && interstitialAd.hostView.isAdValid();
    }

    @Override
    public final void destroyAd() {
        if (interstitialAd != null) {
            AdContent hostView = interstitialAd.hostView;
            hostView.release();
            hostView.destroy();
            // AdContent.activeAd is static, so this clears it class-wide, not only for this
            // adapter's view.
            AdContent.activeAd = null;
            hostView.listeners.clear();
        }
    }

    @Override
    public final void showAd(Activity activity) {
        if (interstitialAd != null) {
            // Shows with the application context taken from the activity rather than the activity
            // itself.
            interstitialAd.hostView.show(activity.getApplicationContext());
        }
    }

    @Override
    public final void loadAd(Context context, final WMCustomInterstitialAdapter wmCustomInterstitialAdapter, Map<String, Object> map) {
        // Casting placementId throws ClassCastException out of loadAd when the map holds another
        // type, and a null map throws NullPointerException; neither is caught here.
        interstitialAd = new InterstitialAdHolder(context, (String) map.get("placementId"), new InterstitialAdListener() {
            @Override
            public final void onAdCacheLoaded(boolean success) {
                WMLogUtil.d(logTag + "-----onAdCacheLoaded");
                // Load success is reported from the cache callback, not from onAdLoaded; a failed
                // cache is a load failure.
                if (null != wmCustomInterstitialAdapter) {
                    if (success) {
                        wmCustomInterstitialAdapter.callLoadSuccess();
                    } else {
                        wmCustomInterstitialAdapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ad cache failed"));
                    }
                }
            }

            @Override
            public final void onAdClicked() {
                if (null != wmCustomInterstitialAdapter) {
                    wmCustomInterstitialAdapter.callVideoAdClick();
                }
            }

            @Override
            public final void onAdClosed() {
                if (null != wmCustomInterstitialAdapter) {
                    wmCustomInterstitialAdapter.callVideoAdClosed();
                }
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                if (null != wmCustomInterstitialAdapter) {
                    wmCustomInterstitialAdapter.callLoadFail(new WMAdapterError(errorCode, ""));
                }
            }

            @Override
            public final void onAdLoaded() {
                WMLogUtil.d(logTag + "-----onAdLoaded ");
                // Skips the report if the holder field is still unset when the callback fires.
                if (null != interstitialAd) {
                    // A bid price is reported only for bidding type 1; the int price becomes text,
                    // so 80 becomes "80".
                    if (null != wmCustomInterstitialAdapter && wmCustomInterstitialAdapter.getBiddingType() == 1) {
                        wmCustomInterstitialAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(interstitialAd.hostView.getPrice())));
                    }
                }
            }

            @Override
            public final void onAdShown() {
                if (null != wmCustomInterstitialAdapter) {
                    wmCustomInterstitialAdapter.callVideoAdShow();
                }
            }
        });

        // Only the exact String "1" enables the native browser; a missing key, an Integer 1 or
        // "true" all give false.
        interstitialAd.hostView.setOpensNativeBrowser("1".equals(map.get("openAdInBrowser")));

        // The listener and browser flag are set before loadAd sends the request built from the
        // config holder.
        RewardDialogHandler requestOption = new RewardDialogHandler(2);
        AdConfigHolder configHolder = new AdConfigHolder(requestOption);
        interstitialAd.hostView.loadAd(configHolder.request);
    }

}
