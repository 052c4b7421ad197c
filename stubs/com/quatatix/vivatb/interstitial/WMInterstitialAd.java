// Stand-in for the mediation SDK's WMInterstitialAd (outside code, not rebuilt): loads and plays an
// interstitial for its request; every answer goes to the listener on the main looper.
package com.quatatix.vivatb.interstitial;

import android.app.Activity;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdSession;
import com.quatatix.vivatb.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd {
    private final WMAdSession session;
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.session = new WMAdSession(request);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String placementId = session.getPlacementId();
        final WindMillError error = session.load();
        WMAdSession.post(() -> {
            WMInterstitialAdListener l = listener;
            if (l == null) return;
            if (error == null) l.onInterstitialAdLoadSuccess(placementId);
            else l.onInterstitialAdLoadError(error, placementId);
        });
    }

    public boolean isReady() {
        return session.isReady();
    }

    /** Plays start, end and close; a play error when not ready. */
    public void show(Activity activity, HashMap<String, String> options) {
        final String placementId = session.getPlacementId();
        // Nothing is drawn here, unlike the public SDK, which displays the loaded ad and reports
        // each event as it happens; here a ready session fires its callbacks back to back on the
        // main looper, and the options are ignored.
        final AdInfo info = activity != null ? session.takeForShow() : null;
        WMAdSession.post(() -> {
            WMInterstitialAdListener l = listener;
            if (l == null) return;
            if (info == null) {
                l.onInterstitialAdPlayError(WindMillError.ERROR_AD_NOT_READY, placementId);
                return;
            }
            l.onInterstitialAdPlayStart(info);
            l.onInterstitialAdPlayEnd(info);
            l.onInterstitialAdClosed(info);
        });
    }

    public String getLoadFailMessages() {
        return session.getLoadFailMessages();
    }

    public void destroy() {
        session.destroy();
        listener = null;
    }
}
