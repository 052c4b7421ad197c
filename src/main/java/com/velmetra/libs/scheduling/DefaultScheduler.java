/*
 * Shared dispatcher that hands every block straight to one fixed thread pool built with the
 * singleton.
 */
package com.velmetra.libs.scheduling;

import com.velmetra.libs.coroutines.CoroutineContext;
import com.velmetra.libs.dispatch2.DispatcherProps;
import com.velmetra.libs.dispatcher.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Default dispatcher: a fixed pool of DispatcherProps.value daemon threads.
 */
public final class DefaultScheduler extends Scheduler {
    public static final DefaultScheduler instance = new DefaultScheduler();
    /**
     * Pool size is read from DispatcherProps.value once, when instance is created; every thread
     * gets the same name.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(DispatcherProps.value, r -> {
        Thread thread = new Thread(r, "DefaultDispatcher-worker");
        // Daemon threads do not keep the JVM alive when only they remain.
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // context is not read; when all threads are busy, blocks wait in the pool's unbounded
        // queue.
        executor.execute(block);
    }
}
