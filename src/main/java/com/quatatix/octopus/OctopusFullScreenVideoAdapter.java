/*
 * Connects one full-screen placement from the velmetra library to the mediation adapter passed
 * into loadAd. loadAd builds a FullScreenAdHolder whose listener forwards cache, click, close,
 * show and failure events to that adapter, sets the browser option and starts the request. showAd,
 * isAdReady, getAdObject and destroyAd then all act on the same fullScreenAd field and its
 * hostView. Load success is signalled from the cache callback, while onAdLoaded only reports a bid
 * price.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.adwebview.AdContent;
import com.velmetra.libs.banner.AdConfigHolder;
import com.velmetra.libs.banner.FullScreenAdHolder;
import com.velmetra.libs.banner.FullScreenAdListener;
import com.velmetra.libs.ad2.RewardDialogHandler;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

public final class OctopusFullScreenVideoAdapter extends InterstitialAdDelegate {

    /**
     * Set only by loadAd; until then showAd and destroyAd do nothing, isAdReady is false and
     * getAdObject returns null.
     */
    FullScreenAdHolder fullScreenAd;

    @Override
    public final Object getAdObject() {
        return fullScreenAd;
    }

    @Override
    public final boolean isAdReady() {
        // Ready needs a holder, a loaded host view and isAdValid returning true; a missing holder
        // short-circuits before hostView is touched.
        return fullScreenAd != null && fullScreenAd.hostView.loaded && fullScreenAd.hostView.isAdValid();
    }

    @Override
    public final void destroyAd() {
        if (fullScreenAd != null) {
            AdContent hostView = fullScreenAd.hostView;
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
        if (fullScreenAd != null) {
            // Passes the Activity itself to the host view.
            fullScreenAd.hostView.show(activity);
        }
    }

    @Override
    public final void loadAd(Context context, final WMCustomInterstitialAdapter customAdapter, Map<String, Object> serverExtra) {
        // A placementId that is not a String throws ClassCastException out of loadAd, since
        // nothing here catches it.
        fullScreenAd = new FullScreenAdHolder(context, (String) serverExtra.get("placementId"),
                new FullScreenAdListener() {
                    @Override
                    public final void onAdCacheLoaded(boolean success) {
                        if (success) {
                            customAdapter.callLoadSuccess();
                        } else {
                            customAdapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ad cache failed"));
                        }
                    }

                    @Override
                    public final void onAdClicked() {
                        customAdapter.callVideoAdClick();
                    }

                    @Override
                    public final void onAdClosed() {
                        customAdapter.callVideoAdClosed();
                    }

                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                        customAdapter.callLoadFail(new WMAdapterError(errorCode, ""));
                    }

                    @Override
                    public final void onAdLoaded() {
                        if (null != fullScreenAd) {
                            // The price is sent only when getBiddingType returns 1 and is
                            // converted with String.valueOf, so a price of 150 becomes the
                            // BidPrice text "150".
                            if (customAdapter.getBiddingType() == 1) {
                                customAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(fullScreenAd.hostView.getPrice())));
                            }
                        }
                    }

                    @Override
                    public final void onAdShown() {
                        customAdapter.callVideoAdShow();
                    }
                });

        // 是否在外部浏览器打开
        fullScreenAd.hostView.setOpensNativeBrowser("1".equals(serverExtra.get("openAdInBrowser")));

        // The listener and browser option are already set on the host view when loadAd starts the
        // request below.
        RewardDialogHandler requestOption = new RewardDialogHandler(2);
        AdConfigHolder configHolder = new AdConfigHolder(requestOption);
        fullScreenAd.hostView.loadAd(configHolder.request);
    }

}
