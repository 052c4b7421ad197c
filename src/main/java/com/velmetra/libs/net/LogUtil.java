/*
 * Static forwarders to SdkLog.error and SdkLog.trace. instanceRef is a SoftReference, so the
 * object it holds may be cleared under memory pressure.
 */
package com.velmetra.libs.net;

import com.velmetra.libs.core.SdkLog;

import java.lang.ref.SoftReference;

/** Hands on to SdkLog; instanceRef holds the last caller's context object, if any. */
public final class LogUtil {
    public static SoftReference instanceRef;

    public static void error(String msg) {
        SdkLog.error(msg);
    }

    public static void log(int priority) {
        SdkLog.trace(priority);
    }
}
