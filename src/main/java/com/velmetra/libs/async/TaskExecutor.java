/*
 * Holds two identically sized thread pools and a main-looper Handler that the package shares for
 * background and UI work. Each pool keeps 5 core threads, grows toward 20 only after its 128-slot
 * queue fills, and lets extra threads end after 2 seconds idle.
 */
package com.velmetra.libs.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutor {
    public static final ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(
            5, 20, 2L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(128));
    public static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            5, 20, 2L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(128));
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Skips tasks once the pool is shut down and drops tasks the pool rejects instead of throwing.
     */
    public static void execute(Runnable task) {
        try {
            if (!backgroundExecutor.isShutdown()) {
                backgroundExecutor.execute(task);
            }
        } catch (Exception unused) {
        }
    }

    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    public static void runOnMain(Runnable task) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
