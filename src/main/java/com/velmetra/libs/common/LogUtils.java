/*
 * Static front that passes debug messages and string lookups straight on to SdkLog.
 */
package com.velmetra.libs.common;

import com.velmetra.libs.core.SdkLog;

/** Hands on to SdkLog. */
public final class LogUtils {

    public static void log(String msg) {
        SdkLog.debug(msg);
    }

    public static String getString(int resId) {
        return SdkLog.getString(resId);
    }
}
