// Stand-in for the mediation SDK's WMLogUtil (outside code, not rebuilt): logcat helpers.
package com.quatatix.vivatb.base;

import android.util.Log;

public class WMLogUtil {
    public static final String TAG = "WMLog";

    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
