// Stand-in for the mediation SDK's WMCustomAdapterProxy (outside code, not rebuilt): base of a custom
// network's init proxy. Init status: -1 not started, 0 done, 1 failed, 2 in progress.
package com.quatatix.vivatb.custom;

import android.content.Context;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.strategy.ChannelConfigManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class WMCustomAdapterProxy {

    public interface InitListener {
        void onInitSuccess();

        void onInitFail(int code, String msg);
    }

    private int initStatus = -1;
    private int channelId;
    private InitListener innerListener;
    private final Map<WMAdBaseAdapter, InitListener> initListeners = new LinkedHashMap<>();

    public abstract void initializeADN(Context context, Map<String, Object> initOptions);

    public abstract String getNetworkSdkVersion();

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract void notifyPrivacyStatusChange();

    public int getAdapterSdkVersion() {
        return baseOnToBidCustomAdapterVersion();
    }

    public String getAdapterPluginVersion() {
        return "";
    }

    public Map<String, String> getBiddingToken(Context context, Map<String, Object> options, Map<String, Object> serverExtra) {
        return null;
    }

    public final synchronized int getInitStatus() {
        return initStatus;
    }

    /** Answers at once when init has already ended; else the listener waits for it (one per adapter). */
    public final void addInitListener(WMAdBaseAdapter adapter, InitListener listener) {
        int status;
        synchronized (this) {
            status = initStatus;
            if (status == 2 || status == -1) {
                initListeners.put(adapter, listener);
                return;
            }
        }
        if (status == 0) {
            listener.onInitSuccess();
        } else {
            listener.onInitFail(1, "init failed");
        }
    }

    public final synchronized void removeInitListener(WMAdBaseAdapter adapter) {
        initListeners.remove(adapter);
    }

    /** Starts the network's init with {"appId": appId, "channelId": channelId} and the channel's "custom_info" if it has one. */
    public final void initializeInnerADN(Context context, String appId, int channelId, InitListener listener) {
        synchronized (this) {
            this.initStatus = 2;
            this.channelId = channelId;
            this.innerListener = listener;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("appId", appId);
        options.put("channelId", channelId);
        String customInfo = ChannelConfigManager.getInstance().getChannelConfig(channelId).getCustomInfo();
        if (customInfo != null) {
            options.put("custom_info", customInfo);
        }
        try {
            initializeADN(context, options);
        } catch (Throwable t) {
            callInitFail(1, String.valueOf(t.getMessage()));
        }
    }

    /** The network's config object before its init, handed to the app's network-init listener. */
    public final void callInitBefore(Object config) {
        WindMillAd.sharedAds().notifyNetworkInit(channelId, config, 0, 0, null);
    }

    public final void callInitSuccess() {
        for (InitListener l : finish(0)) {
            l.onInitSuccess();
        }
        WindMillAd.sharedAds().notifyNetworkInit(channelId, null, 1, 0, null);
    }

    public final void callInitFail(int code, String msg) {
        for (InitListener l : finish(1)) {
            l.onInitFail(code, msg);
        }
        WindMillAd.sharedAds().notifyNetworkInit(channelId, null, 1, code == 0 ? -1 : code, msg);
    }

    private synchronized InitListener[] finish(int status) {
        initStatus = status;
        int n = initListeners.size() + (innerListener != null ? 1 : 0);
        InitListener[] result = new InitListener[n];
        int i = 0;
        if (innerListener != null) {
            result[i++] = innerListener;
        }
        for (InitListener l : initListeners.values()) {
            result[i++] = l;
        }
        innerListener = null;
        initListeners.clear();
        return result;
    }
}
