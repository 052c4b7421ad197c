/*
 * Schedules delayed resumes on one daemon thread, so pending delays never keep the process from
 * exiting.
 */
package com.velmetra.libs.dispatch2;

import com.velmetra.libs.core.UnitValue;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Delays on one daemon thread.
 */
public final class DefaultExecutor implements Delay {
    public static final DefaultExecutor instance = new DefaultExecutor();
    /**
     * One thread runs every delayed resume in turn, so a continuation that blocks in resumeWith
     * holds back all later ones.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "kotlinx.coroutines.DefaultExecutor");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation) {
        executor.schedule(() -> continuation.resumeWith(UnitValue.instance), timeMillis, TimeUnit.MILLISECONDS);
    }
}
