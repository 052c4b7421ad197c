// Stand-in for the mediation SDK's shared part of the reward and interstitial adapters (outside code,
// not rebuilt): load and show through loadAd/showAd, play events to the connector.
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.util.HashMap;
import java.util.Map;

abstract class WMCustomVideoAdapter extends WMCustomBaseAdapter {

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtra);

    @Override
    public void loadCustomAd(Context context, ViewGroup viewGroup, WindMillAdRequest request, AdStrategy strategy) {
        followLifecycle(context);
        loadAd(context, request.getOptions(), strategy.getServerExtra());
    }

    @Override
    public void showCustomAd(Activity activity, ViewGroup viewGroup, AdStrategy strategy) {
        showAd(activity, showOptions(), strategy != null ? strategy.getServerExtra() : null);
    }

    public void callVideoAdShow() {
        playStarted();
    }

    public void callVideoAdClick() {
        clicked();
    }

    public void callVideoAdPlayComplete() {
        WMAdConnector c = getAdConnector();
        if (c != null) c.adapterDidPlayEndAd(this, adStrategy);
    }

    public void callVideoAdSkipped() {
        WMAdConnector c = getAdConnector();
        if (c != null) c.adapterDidSkipAd(this, adStrategy);
    }

    public void callVideoAdClosed() {
        closed();
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        playFailed(error);
    }
}
