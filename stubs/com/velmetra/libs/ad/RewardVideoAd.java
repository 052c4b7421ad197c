// Stand-in for the CSJ/GroMore SDK's reward video ad (outside code, not rebuilt). Showing plays it through
// at once: show, bar click, complete, reward with its data, close.
package com.velmetra.libs.ad;

import android.app.Activity;
import android.os.Bundle;

public class RewardVideoAd extends SlotAd {
    public RewardInteractionListener listener;

    public RewardVideoAd(AdSlot slot) {
        super(slot, 0, false);
    }

    public void setRewardAdInteractionListener(RewardInteractionListener listener) {
        this.listener = listener;
    }

    // Reached by reflection; this stand-in offers no play-again round, so the listener is never called.
    public void setRewardPlayAgainInteractionListener(RewardInteractionListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        RewardInteractionListener l = listener;
        if (!startShow()) {
            if (l != null) {
                l.onVideoError();
            }
            return;
        }
        if (l == null) {
            return;
        }
        l.onAdShow();
        l.onAdVideoBarClick();
        l.onVideoComplete();
        l.onRewardVerify(true, 1, "", 0, "");
        Bundle extra = new Bundle();
        extra.putString("transId", requestId);
        extra.putBoolean("reward_extra_key_is_server_verify", true);
        extra.putInt("reward_extra_key_error_code", 0);
        extra.putString("reward_extra_key_error_msg", "");
        l.onRewardArrived(true, 0, extra);
        l.onAdClose();
    }
}
