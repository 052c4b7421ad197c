// Stand-in for the mediation SDK's entry point WindMillAd (outside code, not rebuilt): start state,
// privacy settings and the per-network init notices, all answered from what the app passed in.
package com.quatatix.vivatb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.kwad.sdk.api.SdkConfig;

public class WindMillAd {

    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(WindMillError error);
    }

    /** The singleton; the project clears it by reflection (field name "a"). */
    private static WindMillAd a;
    /** Started flag; the project resets it by reflection (field name "c") to start again with another app id. */
    private boolean c;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WMAdConfig adConfig = new WMAdConfig();
    private Context context;
    private String appId;
    private boolean debugEnable;
    private boolean adult;
    private boolean personalizedAdvertisingOn = true;
    private boolean supportMultiProcess;
    private WMNetworkConfig networkConfig;
    private WMNetworkInitListener networkInitListener;
    private boolean networkInitPending;

    public static synchronized WindMillAd sharedAds() {
        if (a == null) {
            a = new WindMillAd();
        }
        return a;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    public void setSupportMultiProcess(boolean support) {
        this.supportMultiProcess = support;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public void setInitNetworkConfig(WMNetworkConfig config) {
        this.networkConfig = config;
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    /** True once startWithAppId took a non-empty app id (the field "c"). */
    public boolean isInit() {
        return c;
    }

    public boolean startWithAppId(Context ctx, String appId) {
        return startWithAppId(ctx, appId, null);
    }

    /** While started, a new call keeps the current app id (the project resets "c" to switch); answers on the main looper. */
    public boolean startWithAppId(Context ctx, String appId, final WindMillAdInitListener listener) {
        if (c) {
            if (listener != null) {
                handler.post(listener::onInitSuccess);
            }
            return true;
        }
        if (ctx == null || TextUtils.isEmpty(appId)) {
            if (debugEnable) {
                Log.d("WindMillAd", "start failed: empty app id");
            }
            if (listener != null) {
                handler.post(() -> listener.onInitFailed(WindMillError.ERROR_INIT_FAIL));
            }
            return false;
        }
        this.context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        this.appId = appId;
        this.c = true;
        if (debugEnable) {
            Log.d("WindMillAd", "started with app id " + appId + " adult=" + adult);
        }
        if (listener != null) {
            handler.post(listener::onInitSuccess);
        }
        networkInitPending = networkConfig != null && !networkConfig.getInitConfigs().isEmpty();
        postNetworkInit();
        return true;
    }

    /** May come after startWithAppId: the network notices are posted, so a late listener still gets them. */
    public void setNetworkInitListener(WMNetworkInitListener listener) {
        this.networkInitListener = listener;
        postNetworkInit();
    }

    private void postNetworkInit() {
        if (networkInitPending) {
            handler.post(this::deliverNetworkInit);
        }
    }

    private void deliverNetworkInit() {
        WMNetworkInitListener l = networkInitListener;
        if (!networkInitPending || l == null || networkConfig == null) {
            return;
        }
        networkInitPending = false;
        for (WMNetworkConfig.WMAdnInit init : networkConfig.getInitConfigs()) {
            int adnId = init.getAdnId();
            // Kuaishou (19) is handed its config builder so that the app can adjust it before init.
            Object builder = adnId == 19 ? new SdkConfig.Builder().appId(init.getAppId()) : null;
            l.onNetworkInitBefore(adnId, builder);
            if (TextUtils.isEmpty(init.getAppId())) {
                l.onNetworkInitFailed(adnId, WindMillError.ERROR_INIT_FAIL.getErrorCode(), WindMillError.ERROR_INIT_FAIL.getMessage());
            } else {
                l.onNetworkInitSuccess(adnId);
            }
        }
    }

    /** Init notices of a custom network (from its adapter proxy), on the main looper. */
    public void notifyNetworkInit(final int adnId, final Object builder, final int stage, final int code, final String msg) {
        handler.post(() -> {
            WMNetworkInitListener l = networkInitListener;
            if (l == null) {
                return;
            }
            if (stage == 0) {
                l.onNetworkInitBefore(adnId, builder);
            } else if (code == 0) {
                l.onNetworkInitSuccess(adnId);
            } else {
                l.onNetworkInitFailed(adnId, code, msg);
            }
        });
    }
}
