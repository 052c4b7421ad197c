// Stand-in for the CSJ/GroMore SDK's start API (outside code, not rebuilt): init records the app id (and the
// start parameters); start (or registerCallback) answers success for a non-empty app id and failure otherwise.
package com.velmetra.libs.ad;

import android.content.Context;
import android.text.TextUtils;

public class AdSdkInitializer {
    public static final int ERROR_NO_APP_ID = 4000;

    public static String appId;
    public static InitParams params;
    public static volatile boolean started;

    public static void init(Context ctx, SdkConfig cfg) {
        appId = cfg == null || cfg.options == null ? null : cfg.options.appId;
    }

    public static void init(Context ctx, InitParams initParams) {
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

    // Only the app id plays a part here, and a later config keeps it.
    public static void updateConfig(SdkConfig cfg) {
    }
}
