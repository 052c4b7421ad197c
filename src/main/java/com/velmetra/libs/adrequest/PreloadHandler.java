/*
 * Reacts only to message 1000 on the looper it is given. For each of the reward, interstitial and
 * full-screen ads whose id is set, it asks the AdsPreloader for a load with ATTEMPTS as the retry
 * budget. Other message codes are ignored.
 */
package com.velmetra.libs.adrequest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velmetra.libs.ads.AdsPreloader;

/**
 * Main-looper handler of the preload timer: message 1000 preloads each ad whose id is set.
 */
public final class PreloadHandler extends Handler {
    /** Load attempts per ad and timer tick (the first load plus the retries). */
    public static final int ATTEMPTS = 3;
    public final AdsPreloader owner;

    public PreloadHandler(AdsPreloader owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1000) {
            return;
        }
        // The ids are cast to String; a null or empty id skips that ad type for this tick.
        if (!TextUtils.isEmpty((String) owner.rewardId)) {
            AdsPreloader.preloadReward(owner, ATTEMPTS);
        }
        if (!TextUtils.isEmpty((String) owner.interstitialId)) {
            AdsPreloader.preloadInterstitial(owner, ATTEMPTS);
        }
        if (!TextUtils.isEmpty((String) owner.fullScreenId)) {
            AdsPreloader.preloadFullScreen(owner, ATTEMPTS);
        }
    }
}
