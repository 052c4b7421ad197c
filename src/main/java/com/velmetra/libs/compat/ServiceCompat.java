/*
 * Static pass-through to Context.startForegroundService, so the started service must promote
 * itself to the foreground soon after.
 */
package com.velmetra.libs.compat;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a service that must call startForeground soon after (API 26 and later).
 */
public final class ServiceCompat {
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
