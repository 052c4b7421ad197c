/*
 * Passes priority straight to SdkLog.trace and does nothing else.
 */
package com.velmetra.libs.tracking;

import com.velmetra.libs.core.SdkLog;

/** Marks a playback step in the log, with its caller. */
public final class PlayTracker {

    public static void track(int priority) {
        SdkLog.trace(priority);
    }
}
