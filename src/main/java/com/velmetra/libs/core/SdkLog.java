/*
 * Writes every engine message to the platform log under one fixed tag, turning null messages into
 * the text null. It also offers two helpers: a caller-position trace and a string lookup through
 * the context held in AdConfig.
 */
package com.velmetra.libs.core;

import android.content.Context;
import android.util.Log;

import com.velmetra.libs.ad3.AdConfig;

/**
 * The engine's one logger; log.LogUtil, net.LogUtil, common.LogUtils and common.Diagnostics hand on to it.
 */
public final class SdkLog {
    public static final String TAG = "OctopusAd";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** Logs the caller's position at the given priority (2 verbose .. 6 error). */
    public static void trace(int priority) {
        // Frame 0 is trace itself and frame 1 its caller, so frame 2 is the caller's caller; with
        // fewer than three frames an empty line is logged.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        Log.println(priority, TAG, stack.length > 2 ? stack[2].toString() : "");
    }

    /** Reads one of the app's strings through the context the engine was initialised with. */
    public static String getString(int resId) {
        Context context = AdConfig.getInstance().context;
        return context == null ? "" : context.getString(resId);
    }
}
