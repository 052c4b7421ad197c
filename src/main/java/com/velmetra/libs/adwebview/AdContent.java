/*
 * Adds an activity-based display path to AdHostView for interstitial, full-screen and reward ads.
 * Each bound AdWebViewImpl is queued with its load time. show stores this instance in the static
 * activeAd and starts AdActivity, which reads the ad and the queue through these getters. detach
 * finishes a BannerAdController's activity and clears activeAd only while it still points here.
 * Interstitials get a translucent black background and the other types opaque black.
 */
package com.velmetra.libs.adwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.octopus.ad.AdActivity;
import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.banner.AdImplementation;
import com.velmetra.libs.banner.BannerAdController;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Host of an interstitial, full-screen or reward ad, shown in its own AdActivity: the activity
 * takes the ad from activeAd and its views from the queue.
 */
public class AdContent extends AdHostView {
    /** the ad the AdActivity being opened shows */
    public static AdContent activeAd;

    /**
     * One entry per load that produced a web view; the activity reads it through getAdQueue.
     */
    public final LinkedList<TimedAdView> adQueue = new LinkedList<>();
    public AdImplementation implementation;

    public AdContent(Context context, String placementId, MediaType mediaType) {
        super(context, placementId, mediaType);
    }

    @Override
    public void onAdLoaded(ActionRouter router) {
        super.onAdLoaded(router);
        // When binding leaves webView null, nothing is queued.
        if (webView != null) {
            adQueue.add(new TimedAdView(webView, loadTime));
        }
    }

    public Queue getAdQueue() {
        return adQueue;
    }

    public int getBackgroundColor() {
        // ARGB with alpha 0x99, a partly see-through black behind interstitials; other types get
        // opaque black.
        return getMediaType() == MediaType.INTERSTITIAL ? 0x99000000 : Color.BLACK;
    }

    public AdImplementation getAdImplementation() {
        return implementation;
    }

    public void setAdImplementation(AdImplementation implementation) {
        this.implementation = implementation;
    }

    /** Opens the AdActivity, which shows this ad. */
    @Override
    public void show(Context context) {
        activeAd = this;
        Intent intent = new Intent(context, AdActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void detach() {
        if (implementation instanceof BannerAdController) {
            ((BannerAdController) implementation).activity.finish();
        }
        // The reference is compared first, so closing an older ad does not clear the activeAd of a
        // newer one.
        if (activeAd == this) {
            activeAd = null;
        }
    }
}
