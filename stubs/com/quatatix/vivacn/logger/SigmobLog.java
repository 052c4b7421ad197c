// Stand-in for the mediation SDK's common logger SigmobLog (outside code, not rebuilt): logcat helpers.
package com.quatatix.vivacn.logger;

import android.util.Log;

public class SigmobLog {
    private static final String TAG = "SdkLog";

    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void e(String msg, Throwable t) { Log.e(TAG, String.valueOf(msg), t); }
}
