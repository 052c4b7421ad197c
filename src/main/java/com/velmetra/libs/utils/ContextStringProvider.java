/*
 * Implementations return an id string for the context; it may be empty or null.
 */
package com.velmetra.libs.utils;

import android.content.Context;

/**
 * Reads one device identifier for a context; blocks, so call it off the main thread.
 */
public interface ContextStringProvider {
    String provide(Context context);
}
