// Stand-in for the mediation SDK's WMCustomSplashAdapter (outside code, not rebuilt): base of a custom
// network's splash adapter; the ad is shown into the container the host gives.
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomBaseAdapter {

    public abstract void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverExtra);

    @Override
    public void loadCustomAd(Context context, ViewGroup viewGroup, WindMillAdRequest request, AdStrategy strategy) {
        followLifecycle(context);
        loadAd(context, viewGroup, request.getOptions(), strategy.getServerExtra());
    }

    @Override
    public void showCustomAd(Activity activity, ViewGroup viewGroup, AdStrategy strategy) {
        showAd(activity, viewGroup, strategy != null ? strategy.getServerExtra() : null);
    }

    public void callSplashAdShow() {
        playStarted();
    }

    public void callSplashAdClick() {
        clicked();
    }

    public void callSplashAdClosed() {
        closed();
    }

    public void callSplashAdShowError(WMAdapterError error) {
        playFailed(error);
    }
}
