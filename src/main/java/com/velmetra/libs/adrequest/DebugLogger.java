/*
 * Static debug-log helpers. One path passes a builder and a message through
 * SdkHelper.appendProcessId and writes the result at debug level, three other names forward to it
 * unchanged, and two helpers join three strings in order.
 */
package com.velmetra.libs.adrequest;

import android.util.Log;

import com.velmetra.libs.utils.SdkHelper;

/**
 * Logs "prefix + pid + message" under a tag; the other names hand on to log.
 */
public final class DebugLogger {

    public static void log(StringBuilder sb, String msg, String tag) {
        Log.d(tag, SdkHelper.appendProcessId(sb, msg).toString());
    }

    public static void logDebug(StringBuilder sb, String msg, String tag) {
        log(sb, msg, tag);
    }

    public static void logAppended(StringBuilder sb, String msg, String tag) {
        log(sb, msg, tag);
    }

    public static void debug(StringBuilder sb, String msg, String tag) {
        log(sb, msg, tag);
    }

    public static StringBuilder buildLogMessage(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static String format(String first, String second, String third) {
        return buildLogMessage(first, second, third).toString();
    }

    /**
     * Appends the count after the message, so (3, "loaded ", tag) logs "loaded 3".
     */
    public static void logRequestResult(int count, String msg, String tag) {
        Log.d(tag, msg + count);
    }
}
