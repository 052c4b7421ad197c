/*
 * Static helpers that wrap newer Android APIs: they set a window's display cutout mode to always
 * or to short edges, and build a MediaSessionManager.RemoteUserInfo or a TracingConfig builder.
 * These types and constants exist only from API 28, so callers must check the SDK level before
 * calling.
 */
package com.velmetra.libs.platform;

import android.media.session.MediaSessionManager;
import android.view.WindowManager;
import android.webkit.TracingConfig;

public abstract class PlatformCompat {

    public static void setCutoutModeAlways(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static void setCutoutModeShortEdges(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int pid, int uid, String packageName) {
        // The constructor takes the package name first and then pid and uid, which is the reverse
        // of this method's parameter order.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }


}
