// Stand-in for the Kuaishou ad SDK's KsAdSDK (outside code, not rebuilt): init keeps the config,
// start answers its start callback (success for a non-empty app id), getAppId answers the last id.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class KsAdSDK {
    private static SdkConfig config;
    static boolean started;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context ctx, SdkConfig cfg) {
        config = cfg;
        started = false;
    }

    public static void start() {
        final SdkConfig cfg = config;
        final boolean ok = cfg != null && !TextUtils.isEmpty(cfg.appId);
        started = ok;
        if (cfg == null || cfg.startCallback == null) {
            return;
        }
        post(() -> {
            if (ok) {
                cfg.startCallback.onSuccess();
            } else {
                cfg.startCallback.onFail(40001, "appId is empty");
            }
        });
    }

    public static String getAppId() {
        return config == null ? null : config.appId;
    }

    /**
     * A fixed string in this stub, whereas the Kuaishou SDK reports the version of the build in
     * use.
     */
    public static String getSDKVersion() {
        return "stand-in-1.0";
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
