/*
 * Template base: each final public method calls one abstract hook, so a subclass supplies only its
 * format's load, show, readiness, destroy and ad object. The bid notices inspect the loaded ad
 * object and act only when it is a BannerHolder, reaching its host view.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.velmetra.libs.banner.BannerHolder;

import java.util.Map;

/**
 * One interstitial format (full-screen video or interstitial) loaded and shown for
 * OctopusInterstitialAdapter; the public calls hand on to the format's hooks.
 */
public abstract class InterstitialAdDelegate {

    public abstract void loadAd(Context context, WMCustomInterstitialAdapter customAdapter, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity);

    public abstract boolean isAdReady();

    public abstract void destroyAd();

    public abstract Object getAdObject();

    public final void load(Context context, WMCustomInterstitialAdapter customAdapter, Map<String, Object> serverExtra) {
        loadAd(context, customAdapter, serverExtra);
    }

    public final void show(Activity activity) {
        showAd(activity);
    }

    public final boolean isReady() {
        return isAdReady();
    }

    public final void destroy() {
        destroyAd();
    }

    public final Object getAd() {
        return getAdObject();
    }

    /** Win notice to the loaded ad's host view. */
    public final void sendWinNotice(int price) {
        Object ad = getAdObject();
        // A win needs a bid reporter on the host view; without one nothing is sent.
        if (ad instanceof BannerHolder && ((BannerHolder) ad).hostView.bidReporter != null) {
            ((BannerHolder) ad).hostView.bidReporter.reportWin(price);
        }
    }

    /** Loss notice to the loaded ad's host view. */
    public final void sendLossNotice(int price) {
        Object ad = getAdObject();
        // A loss is sent for any BannerHolder with no reporter check; any other object, or null
        // before a load, is ignored.
        if (ad instanceof BannerHolder) {
            ((BannerHolder) ad).hostView.notifyBidLoss(price);
        }
    }
}
