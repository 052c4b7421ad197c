// Stand-in for the GDT ad SDK's GDTAdSdk (outside code, not rebuilt): initWithoutStart keeps the
// app id, start answers its listener on the main looper (success for a non-empty app id).
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static String appId;
    private static boolean started;

    public static void initWithoutStart(Context context, String id) {
        appId = id;
        started = false;
    }

    public static void start(OnStartListener listener) {
        final boolean ok = !TextUtils.isEmpty(appId);
        started = ok;
        if (listener == null) {
            return;
        }
        post(() -> {
            if (ok) {
                listener.onStartSuccess();
            } else {
                listener.onStartFailed(new IllegalStateException("appId is empty"));
            }
        });
    }

    /** 0 when an ad for posId can be loaded, else the error code (4001 not started, 4002 bad id). */
    public static int checkLoad(String posId) {
        return !started ? 4001 : posId == null || !posId.matches("\\d+") ? 4002 : 0;
    }

    /** An ad's eCPM is the last four digits of its (numeric) pos id. */
    public static int ecpmOf(String posId) {
        // Stands in for the bid price the GDT SDK reports through getECPM: here the pos id alone
        // fixes it, so 1234567 gives 4567.
        return Integer.parseInt(posId.substring(Math.max(0, posId.length() - 4)));
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
