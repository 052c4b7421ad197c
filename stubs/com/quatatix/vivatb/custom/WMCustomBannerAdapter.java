// Stand-in for the mediation SDK's WMCustomBannerAdapter (outside code, not rebuilt): base of a custom
// network's banner adapter; showing puts its banner view into the container the host gives.
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.util.Map;

public abstract class WMCustomBannerAdapter extends WMCustomBaseAdapter {

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    @Override
    public void loadCustomAd(Context context, ViewGroup viewGroup, WindMillAdRequest request, AdStrategy strategy) {
        followLifecycle(context);
        loadAd(context, request.getOptions(), strategy.getServerExtra());
    }

    @Override
    public void showCustomAd(Activity activity, ViewGroup container, AdStrategy strategy) {
        View view = getBannerView();
        if (container == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }

    public void callBannerAdShow() {
        playStarted();
    }

    public void callBannerAdClick() {
        clicked();
    }

    public void callBannerAdClosed() {
        closed();
    }
}
