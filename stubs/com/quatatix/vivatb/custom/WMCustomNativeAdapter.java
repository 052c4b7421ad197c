// Stand-in for the mediation SDK's WMCustomNativeAdapter (outside code, not rebuilt): base of a custom
// network's native adapter. When it renders for another adapter (baseAdapter, e.g. a splash drawn from a
// native ad), the first ad goes to loadListener instead of the connector.
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdNativeConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRequest;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMCustomBaseAdapter {

    public interface NativeAdResponseLoadListener {
        void onNativeAdResponseLoadSuccess(WMNativeAdData adData, Object adExtra);

        void onNativeAdResponseLoadFail(int code, String msg);
    }

    public NativeAdResponseLoadListener loadListener;
    public WMAdBaseAdapter baseAdapter;

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public void setAdapter(WMAdBaseAdapter adapter) {
        this.baseAdapter = adapter;
    }

    @Override
    public void loadCustomAd(Context context, ViewGroup viewGroup, WindMillAdRequest request, AdStrategy strategy) {
        followLifecycle(context);
        loadAd(context, request.getOptions(), strategy.getServerExtra());
    }

    /** Native ads are shown by the app's own rendering, so there is nothing to show here. */
    @Override
    public void showCustomAd(Activity activity, ViewGroup viewGroup, AdStrategy strategy) {
    }

    /** 2 = draw (the source's sub type). */
    public int getNativeType() {
        return adStrategy != null ? adStrategy.getSubType() : 0;
    }

    /** 0 = self-render, else express (the source's slot type). */
    public int getNativeAdType() {
        String slotType = adStrategy != null ? adStrategy.getSlotType() : null;
        return TextUtils.isDigitsOnly(slotType == null ? "" : slotType) && !TextUtils.isEmpty(slotType) ? Integer.parseInt(slotType) : 0;
    }

    public int getAdCount() {
        return adRequest instanceof WMNativeAdRequest ? ((WMNativeAdRequest) adRequest).getAdCount() : 1;
    }

    public AdInfo getAdInFo(WMNativeAdData adData) {
        return new AdInfo(adStrategy);
    }

    public void callLoadSuccess(List<WMNativeAdData> ads) {
        loadSuccess = true;
        readyTime = System.currentTimeMillis();
        WMAdNativeConnector c = getNativeConnector();
        if (c != null) c.adapterDidLoadNativeSuccessAd(this, adStrategy, ads);
    }

    public void callNativeAdShow(WMNativeAdData adData) {
        WMAdNativeConnector c = getNativeConnector();
        if (c != null) c.adapterDidStartPlayingAd(this, adStrategy, adData);
    }

    public void callNativeAdClick(WMNativeAdData adData) {
        WMAdNativeConnector c = getNativeConnector();
        if (c != null) c.adapterDidClickAd(this, adStrategy, adData);
    }

    public void callNativeAdShowError(WMNativeAdData adData, WMAdapterError error) {
        WMAdNativeConnector c = getNativeConnector();
        if (c != null) c.adapterDidFailToPlayingAd(this, adStrategy, adData, error);
    }
}
