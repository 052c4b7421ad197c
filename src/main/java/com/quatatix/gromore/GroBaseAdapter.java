/*
 * Contract GroInterstitialAdapter drives: it calls load, checks isReady before show, forwards win
 * or loss with prices parsed from the bid info, and calls destroy before dropping the delegate.
 */
package com.quatatix.gromore;

import android.app.Activity;

import java.util.Map;

/**
 * A GroMore full-screen ad driven by a mediation interstitial adapter: load, show, readiness, bid
 * result and the shown eCPM.
 */
public abstract class GroBaseAdapter {
    public abstract Object getAdObject();

    public abstract Map<String, Object> getShowEcpmInfo();

    public abstract boolean isReady();

    public abstract void destroy();

    public abstract void win(double winnerPrice);

    public abstract void loss(double winnerPrice, String lossAdn, String lossReason);

    public abstract void show(Activity activity, Map<String, Object> info);

    public abstract void load(String placementId, Map<String, Object> serverExtra);
}
