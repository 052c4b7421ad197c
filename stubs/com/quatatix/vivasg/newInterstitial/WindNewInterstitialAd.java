// Stand-in for the vivasg ad network SDK's WindNewInterstitialAd (outside code, not rebuilt): loads for its
// request once the SDK is started and the placement id parses; show plays show and close. Answers go to
// the listener on the main looper.
package com.quatatix.vivasg.newInterstitial;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.WindAds;

import java.util.HashMap;

public class WindNewInterstitialAd {
    private final WindNewInterstitialAdRequest request;
    private WindNewInterstitialAdListener listener;
    private boolean ready;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String pid = request.getPlacementId();
        final WindAdError error = WindAds.sharedAds().checkPlacement(pid);
        ready = error == null;
        WindAds.sharedAds().getHandler().post(() -> {
            WindNewInterstitialAdListener l = listener;
            if (l == null) return;
            if (error != null) {
                l.onInterstitialAdLoadError(error, pid);
                return;
            }
            l.onInterstitialAdPreLoadSuccess(pid);
            l.onInterstitialAdLoadSuccess(pid);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getEcpm() {
        return ready ? WindAds.ecpmOf(request.getPlacementId()) : null;
    }

    public void show(HashMap<String, String> options) {
        final String pid = request.getPlacementId();
        final boolean play = ready;
        ready = false;
        WindAds.sharedAds().getHandler().post(() -> {
            WindNewInterstitialAdListener l = listener;
            if (l == null) return;
            if (!play) {
                l.onInterstitialAdShowError(WindAdError.ERROR_NOT_READY, pid);
                return;
            }
            l.onInterstitialAdShow(pid);
            l.onInterstitialAdClosed(pid);
        });
    }
}
