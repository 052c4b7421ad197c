// Stand-in for the mediation SDK's WMRewardAd (outside code, not rebuilt): loads and plays a rewarded video
// for its request; every answer goes to the listener on the main looper.
package com.quatatix.vivatb.reward;

import android.app.Activity;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdSession;
import com.quatatix.vivatb.models.AdInfo;

import java.util.HashMap;

public class WMRewardAd {
    private final WMAdSession session;
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.session = new WMAdSession(request);
    }

    public WMRewardAdRequest getRequest() {
        return (WMRewardAdRequest) session.getRequest();
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String placementId = session.getPlacementId();
        final WindMillError error = session.load();
        WMAdSession.post(() -> {
            WMRewardAdListener l = listener;
            if (l == null) return;
            if (error == null) l.onVideoAdLoadSuccess(placementId);
            else l.onVideoAdLoadError(error, placementId);
        });
    }

    public boolean isReady() {
        return session.isReady();
    }

    /** Plays start, reward (from the request's options at show time), end and close; a play error when not ready. */
    public void show(Activity activity, HashMap<String, String> options) {
        final String placementId = session.getPlacementId();
        final AdInfo info = activity != null ? session.takeForShow() : null;
        final WMRewardInfo rewardInfo = info != null ? new WMRewardInfo(true, session.getRequest().getOptions()) : null;
        WMAdSession.post(() -> {
            WMRewardAdListener l = listener;
            if (l == null) return;
            if (info == null) {
                l.onVideoAdPlayError(WindMillError.ERROR_AD_NOT_READY, placementId);
                return;
            }
            l.onVideoAdPlayStart(info);
            l.onVideoRewarded(info, rewardInfo);
            l.onVideoAdPlayEnd(info);
            l.onVideoAdClosed(info);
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
