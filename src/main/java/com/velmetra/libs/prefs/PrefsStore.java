/*
 * Writes a long into a private preferences file with apply, so the value is saved asynchronously
 * and a failed write is not reported to the caller.
 */
package com.velmetra.libs.prefs;

import android.content.Context;

/**
 * The engine's own SharedPreferences file.
 */
public final class PrefsStore {
    public static final String NAME = "ad_sdk_prefs";

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
