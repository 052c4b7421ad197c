/*
 * Static front that passes messages, string lookups and caller traces straight on to SdkLog
 * unchanged.
 */
package com.velmetra.libs.common;

import com.velmetra.libs.core.SdkLog;

/** Hands on to SdkLog. */
public final class Diagnostics {

    public static void debug(String msg) {
        SdkLog.debug(msg);
    }

    public static void warn(String msg) {
        SdkLog.warn(msg);
    }

    public static String getMessage(int resId) {
        return SdkLog.getString(resId);
    }

    /**
     * Both record methods log the position of whoever called them, because SdkLog.trace prints the
     * frame two above itself.
     */
    public static void recordError(int priority) {
        SdkLog.trace(priority);
    }

    public static void recordFailure(int priority) {
        SdkLog.trace(priority);
    }
}
