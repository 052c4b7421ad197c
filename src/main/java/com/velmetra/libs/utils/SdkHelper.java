/*
 * Static helpers: Base64 id decoding through AppUtils, StringBuilder appends, and reads and writes
 * of one private SharedPreferences file named by PREFS.
 */
package com.velmetra.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import com.velmetra.libs.util.AppUtils;

/**
 * Id decoding, log-line and preference helpers.
 */
public class SdkHelper {
    private static final String PREFS = "hj_sdk_config";

    /** App and placement ids are passed Base64-encoded; empty stays empty. */
    public static String decodeId(String id) {
        // null and empty strings come back unchanged, so the decoder never sees them.
        if (TextUtils.isEmpty(id)) {
            return id;
        }
        return AppUtils.base64Decode(id);
    }

    /** Appends the process id and the message to the builder. */
    public static StringBuilder appendProcessId(StringBuilder sb, String msg) {
        // No separator is added, e.g. pid 1234 and "start" give "1234start".
        return sb.append(Process.myPid()).append(msg);
    }

    public static StringBuilder appendMessage(StringBuilder sb, String msg) {
        return appendProcessId(sb, msg);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        // apply writes asynchronously: the value is visible in memory at once but may reach disk
        // later.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A null context or a missing key gives the empty string.
        return context == null ? "" : prefs(context).getString(key, "");
    }

    // The callers store flags.
    public static void putConfigValue(Context context, String key, Object value) {
        // value must be a Boolean; anything else throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        prefs(context).edit().putBoolean(key, (Boolean) value).apply();
    }

    public static void removeConfigValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
