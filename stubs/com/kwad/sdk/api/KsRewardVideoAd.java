// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd (outside code, not rebuilt): plays once;
// show plays start, click, reward (with the pos id), end and dismiss on the main looper.
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onExtraRewardVerify(int type);

        void onPageDismiss();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extra);

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);
    }

    private final long posId;
    private final int ecpm;
    private boolean shown;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(long posId, int ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        if (l == null || shown) {
            return;
        }
        shown = true;
        final Map<String, Object> extra = new HashMap<>();
        extra.put("posId", posId);
        // A first show here reports a click and a reward without user action; the Kuaishou SDK
        // reports them only as the user acts.
        KsAdSDK.post(() -> {
            l.onVideoPlayStart();
            l.onAdClicked();
            l.onRewardVerify(extra);
            l.onVideoPlayEnd();
            l.onPageDismiss();
        });
    }
}
