/*
 * Registers a receiver with the flag that newer platform levels require, choosing the call by the
 * running SDK level.
 */
package com.velmetra.libs.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers a receiver for broadcasts sent by other apps (e.g. the download manager); from API 33
 * such a receiver must be registered as exported.
 */
public final class ReceiverCompat {
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the three-argument call with RECEIVER_EXPORTED is used; older levels have no
        // such flag and take the plain call.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
