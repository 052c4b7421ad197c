// Stand-in for the Beizi ad SDK's BeiZis (outside code, not rebuilt): init keeps the app id and
// refuses an empty one; the ad classes load only after init, for a numeric ad unit id.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class BeiZis {
    private static String appId;

    public static void init(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("appId is empty");
        }
        appId = id;
    }

    /**
     * A fixed string here; the real SDK returns its own version.
     */
    public static String getSdkVersion() {
        return "stand-in-1.0";
    }

    /** 0 when an ad for adUnitId can be loaded, else the error code (1 no init, 2 bad id). */
    static int checkLoad(String adUnitId) {
        return appId == null ? 1 : adUnitId == null || !adUnitId.matches("\\d+") ? 2 : 0;
    }

    /** An ad's eCPM is the last four digits of its (numeric) ad unit id. */
    static int ecpmOf(String adUnitId) {
        return Integer.parseInt(adUnitId.substring(Math.max(0, adUnitId.length() - 4)));
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
