// Stand-in for the CSJ/GroMore SDK's full-screen video ad (outside code, not rebuilt). Showing plays it
// through at once: show, bar click, complete, close.
package com.velmetra.libs.ad;

import android.app.Activity;

public class FullScreenVideoAd extends SlotAd {
    public AdBase listener;

    public FullScreenVideoAd(AdSlot slot) {
        super(slot, 0, false);
    }

    public void setFullScreenVideoAdInteractionListener(AdBase listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdBase l = listener;
        if (!startShow() || l == null) {
            return;
        }
        l.onAdShow();
        l.onAdVideoBarClick();
        l.onVideoComplete();
        l.onAdClose();
    }
}
