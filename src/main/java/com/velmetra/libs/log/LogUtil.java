/*
 * Static forwarders: errorCode passes its priority to SdkLog.trace, and the other three pass their
 * argument to the SdkLog method of the same name.
 */
package com.velmetra.libs.log;

import com.velmetra.libs.core.SdkLog;

/** Hands on to SdkLog. */
public final class LogUtil {

    public static void errorCode(int priority) {
        SdkLog.trace(priority);
    }

    public static String getString(int resId) {
        return SdkLog.getString(resId);
    }

    public static void info(String msg) {
        SdkLog.info(msg);
    }

    public static void warn(String msg) {
        SdkLog.warn(msg);
    }
}
