/*
 * Drives one native ad for a host adapter of another format. load wires a response listener into a
 * new OctopusNativeAdAdapter and forwards success, bid price and failure to the host callback that
 * matches its type. getBannerView renders the loaded ad once and caches its view; showAd places
 * that view either in a splash container with a countdown or in a fullscreen dialog with a close
 * button. Both paths end in closed(), which tells the host. All state lives in the public fields
 * and destroy clears it.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.player.ReportListener;
import com.velmetra.libs.timer.CountdownTimer;
import com.velmetra.libs.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a native ad through OctopusNativeAdAdapter and renders it as another format for the host
 * adapter: kind 1 splash, 2 interstitial, 3 banner. The native adapter reports shows and clicks of
 * a splash or interstitial host to it; this helper adds the banner's events and the closing.
 */
public final class NativeRenderHelper {
    /**
     * showAd treats 1 as splash and every other value as a dialog; fixed for the helper's life.
     */
    public final int kind;
    /**
     * Receives every callback; set by load, and before that the type checks all fail, so nothing
     * is reported.
     */
    public WMAdBaseAdapter host;
    public OctopusNativeAdAdapter nativeAdapter;
    /**
     * Set on load success and cleared by destroy; null means no ad is loaded.
     */
    public WMNativeAdData adData;
    /**
     * Cached by the first getBannerView after a load, so each ad is rendered only once.
     */
    public View adView;
    /**
     * The dialog of the latest interstitial show, dismissed by its close view.
     */
    public Dialog dialog;

    public NativeRenderHelper(int kind) {
        this.kind = kind;
    }

    public void load(Context context, final WMAdBaseAdapter host, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        this.host = host;
        nativeAdapter = new OctopusNativeAdAdapter();
        nativeAdapter.setAdapter(host);
        // Assigned before loadAd is called, so the load result has a listener.
        nativeAdapter.loadListener = new WMCustomNativeAdapter.NativeAdResponseLoadListener() {
            @Override
            public void onNativeAdResponseLoadSuccess(WMNativeAdData data, Object extra) {
                adData = data;
                // Only bid slots report a price, and they report it before load success.
                if (host.getBiddingType() == 1) {
                    Object session = data.getOriginNativeAdData();
                    // The session's action-router price when the origin data is an AdSession with
                    // a router, else 0; a router price of 150 is reported as "150".
                    int price = session instanceof AdSession && ((AdSession) session).actionRouter != null ? ((AdSession) session).actionRouter.price : 0;
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                }
                callLoadSuccess();
            }

            @Override
            public void onNativeAdResponseLoadFail(int code, String msg) {
                callLoadFail(new WMAdapterError(code, msg));
            }
        };
        nativeAdapter.loadAd(context, localExtra, serverExtra);
    }

    public Object getChannelObject() {
        // The session or other origin object of the loaded ad; null before load and after destroy.
        return adData == null ? null : adData.getOriginNativeAdData();
    }

    public boolean isReady() {
        // Needs both the loaded data and the native adapter's own readiness.
        return adData != null && nativeAdapter != null && nativeAdapter.isReady();
    }

    /** The rendered ad view; a banner host hears of its shows and clicks. */
    public View getBannerView() {
        if (adData == null) {
            return null;
        }
        // The first call sets the listener, renders and caches; later calls return the cached view
        // without adding another listener.
        if (adView == null) {
            // Set before render so the shows and clicks of this render reach the host.
            adData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
                @Override
                public void onADRenderSuccess(AdInfo info, View view, float width, float height) {
                }

                @Override
                public void onADExposed(AdInfo info) {
                    if (host instanceof WMCustomBannerAdapter) {
                        ((WMCustomBannerAdapter) host).callBannerAdShow();
                    }
                }

                @Override
                public void onADClicked(AdInfo info) {
                    if (host instanceof WMCustomBannerAdapter) {
                        ((WMCustomBannerAdapter) host).callBannerAdClick();
                    }
                }

                @Override
                public void onADError(AdInfo info, WindMillError error) {
                }
            });
            adData.render();
            // Read after render() has been called on the data.
            adView = adData.getExpressAdView();
        }
        return adView;
    }

    /** Releases the loaded ad and the native adapter that loaded it. */
    public void destroy() {
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
        adView = null;
        // Requires load to have run: nativeAdapter is assigned only there, and it is not cleared
        // here.
        nativeAdapter.destroyAd();
    }

    /** Splash: into the container with a skip countdown. Interstitial: in a dialog with a close button. */
    public void showAd(Activity activity, ViewGroup container, HashMap<String, String> options, Map<String, Object> extra) {
        // Uses the cached view or renders it now; null means no ad was loaded.
        View view = getBannerView();
        if (view == null) {
            playError("ad not loaded");
            return;
        }
        // A view can have only one parent, so it is detached from an earlier show before being
        // added again.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout frame = new FrameLayout(activity);
        // -1 is MATCH_PARENT for width and height.
        frame.addView(view, new FrameLayout.LayoutParams(-1, -1));
        if (kind == 1) {
            // Without a container the splash goes into the activity's content view.
            final ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
            parent.addView(frame, new ViewGroup.LayoutParams(-1, -1));
            startSplashCountdown(activity, parent, frame);
        } else {
            // The close control sits in the same frame, over the ad.
            final TextView close = AppUtils.createInterstitialCloseView(activity, 0, 1f);
            close.setText("×");
            frame.addView(close);
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(frame);
            // Back cannot dismiss the dialog, so the host hears of the close only through the
            // close view.
            dialog.setCancelable(false);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, then the host is told.
                    dialog.dismiss();
                    closed();
                }
            });
            dialog.show();
        }
    }

    private void startSplashCountdown(Context context, final ViewGroup parent, final FrameLayout frame) {
        // The skip view and the timer both use AdHostView.defaultDuration seconds.
        final TextView skip = AppUtils.createSkipView(context, AdHostView.defaultDuration, 1f, 0, 0);
        frame.addView(skip);
        // Seconds to milliseconds with a 1000 ms tick: a duration of 5 gives 5000 ms.
        final CountdownTimer timer = new CountdownTimer(AdHostView.defaultDuration * 1000L, 1000L);
        timer.tickListener = new ReportListener() {
            @Override
            public void onProgress(long left) {
                // Rounds remaining milliseconds up to whole seconds: 4001 shows 5, 4000 shows 4, 1
                // shows 1.
                skip.setText("跳过 " + (left + 999) / 1000);
            }

            @Override
            public void onPlayEnded() {
                // Ending removes the splash frame from its parent and tells the host.
                parent.removeView(frame);
                closed();
            }
        };
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping stops the timer and runs the same end path as a finished countdown.
                timer.stop();
                timer.tickListener.onPlayEnded();
            }
        });
        timer.start();
    }

    private void closed() {
        // Only splash and interstitial hosts get a close; a banner host hears nothing.
        if (host instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) host).callSplashAdClosed();
        } else if (host instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) host).callVideoAdClosed();
        }
    }

    private void playError(String msg) {
        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), msg);
        // Play errors go only to splash or interstitial hosts; a banner host is not told.
        if (host instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) host).callSplashAdShowError(error);
        } else if (host instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) host).callVideoAdPlayError(error);
        }
    }

    /**
     * Each host type has its own callLoadSuccess, so the call is dispatched by type; a host of
     * none of these types is not told.
     */
    private void callLoadSuccess() {
        if (host instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) host).callLoadSuccess();
        } else if (host instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) host).callLoadSuccess();
        } else if (host instanceof WMCustomBannerAdapter) {
            ((WMCustomBannerAdapter) host).callLoadSuccess();
        }
    }

    /**
     * Dispatched by host type like callLoadSuccess; called before it on bid slots.
     */
    private void callLoadBiddingSuccess(BidPrice price) {
        if (host instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) host).callLoadBiddingSuccess(price);
        } else if (host instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) host).callLoadBiddingSuccess(price);
        } else if (host instanceof WMCustomBannerAdapter) {
            ((WMCustomBannerAdapter) host).callLoadBiddingSuccess(price);
        }
    }

    /**
     * Dispatched by host type; the native adapter's code and message are passed on unchanged.
     */
    private void callLoadFail(WMAdapterError error) {
        if (host instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) host).callLoadFail(error);
        } else if (host instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) host).callLoadFail(error);
        } else if (host instanceof WMCustomBannerAdapter) {
            ((WMCustomBannerAdapter) host).callLoadFail(error);
        }
    }
}
