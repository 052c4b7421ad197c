/*
 * Holds one main-thread dispatcher, built at class load from a Handler on the main looper.
 */
package com.velmetra.libs.coroutinesinternal;

import android.os.Handler;
import android.os.Looper;

import com.velmetra.libs.maindispatch.MainDispatcher;

public final class MainDispatcherLoader {
    public static final MainDispatcher dispatcher = new MainDispatcher(new Handler(Looper.getMainLooper()), false);
}
