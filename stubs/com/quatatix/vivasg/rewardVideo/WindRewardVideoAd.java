// Stand-in for the vivasg ad network SDK's WindRewardVideoAd (outside code, not rebuilt): loads for its
// request once the SDK is started and the placement id parses; show plays start, reward, end and close.
// Answers go to the listener on the main looper.
package com.quatatix.vivasg.rewardVideo;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.WindAds;

import java.util.HashMap;

public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String pid = request.getPlacementId();
        final WindAdError error = WindAds.sharedAds().checkPlacement(pid);
        ready = error == null;
        WindAds.sharedAds().getHandler().post(() -> {
            WindRewardVideoAdListener l = listener;
            if (l == null) return;
            if (error != null) {
                l.onRewardAdLoadError(error, pid);
                return;
            }
            l.onRewardAdPreLoadSuccess(pid);
            l.onRewardAdLoadSuccess(pid);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getEcpm() {
        return ready ? WindAds.ecpmOf(request.getPlacementId()) : null;
    }

    public void show(final HashMap<String, String> options) {
        final String pid = request.getPlacementId();
        final boolean play = ready;
        ready = false;
        WindAds.sharedAds().getHandler().post(() -> {
            WindRewardVideoAdListener l = listener;
            if (l == null) return;
            if (!play) {
                l.onRewardAdPlayError(WindAdError.ERROR_NOT_READY, pid);
                return;
            }
            l.onRewardAdPlayStart(pid);
            l.onRewardAdRewarded(new WindRewardInfo(), pid);
            l.onRewardAdPlayEnd(pid);
            l.onRewardAdClosed(pid);
        });
    }
}
