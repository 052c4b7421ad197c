/*
 * Passes an unhandled exception to the current thread's uncaught-exception handler, which falls
 * back to the thread's group when the thread has no handler of its own.
 */
package com.velmetra.libs.dispatch2;

import com.velmetra.libs.coroutines.CoroutineContext;

public final class CoroutineExceptions {
    // An exception nobody handled goes to the current thread's uncaught-exception handler.
    public static void handleException(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
