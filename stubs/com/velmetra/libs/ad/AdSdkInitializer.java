// Stand-in for the CSJ/GroMore SDK's start API (outside code, not rebuilt): init records the config and app
// id; start (or registerCallback) answers success for a non-empty app id and failure otherwise.
package com.velmetra.libs.ad;

import android.content.Context;
import android.text.TextUtils;

public class AdSdkInitializer {
    public static final int ERROR_NO_APP_ID = 4000;

    public static Context context;
    public static String appId;
    public static SdkConfig config;
    public static InitParams params;
    public static volatile boolean started;

    public static void init(Context ctx, SdkConfig cfg) {
        context = ctx;
        config = cfg;
        appId = cfg == null || cfg.options == null ? null : cfg.options.appId;
    }

    public static void init(Context ctx, InitParams initParams) {
        context = ctx;
        params = initParams;
        appId = initParams == null ? null : initParams.appId;
    }

    public static void start(InitCallback callback) {
        started = !TextUtils.isEmpty(appId);
        if (callback == null) {
            return;
        }
        if (started) {
            callback.success();
        } else {
            callback.fail(ERROR_NO_APP_ID, "app id is empty");
        }
    }

    public static void registerCallback(InitCallback callback) {
        start(callback);
    }

    public static void updateConfig(SdkConfig cfg) {
        config = cfg;
    }
}
