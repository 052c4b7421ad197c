/*
 * Limits how many queued blocks run at once on the underlying dispatcher. dispatch adds each block
 * and, while fewer than parallelism workers run, takes one block under the lock and starts a
 * worker with it. Workers drain the rest through poll, which decrements runningWorkers only under
 * the same lock.
 */
package com.velmetra.libs.queue;

import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.coroutines.CoroutineContext;
import com.velmetra.libs.dispatcher.Scheduler;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs blocks on dispatcher with at most parallelism of them at a time; each worker is a
 * Dispatch of kind 1 that drains the queue.
 */
public final class RunnableQueue extends Scheduler {
    public Scheduler dispatcher;
    public int parallelism;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    public int runningWorkers;

    // Next queued block; a worker that finds none stops.
    public Runnable poll() {
        Runnable next = queue.poll();
        if (next == null) {
            // Re-polling under the lock means a block added after the first empty poll is either
            // found here, or dispatch sees the count already lowered and starts a new worker, so
            // no block is stranded.
            synchronized (this) {
                next = queue.poll();
                if (next == null) {
                    runningWorkers--;
                }
            }
        }
        return next;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        queue.add(block);
        Runnable first;
        synchronized (this) {
            // The new worker may start with an older block than the one just added; a null poll
            // means another worker already took it.
            if (runningWorkers >= parallelism || (first = queue.poll()) == null) {
                return;
            }
            runningWorkers++;
        }
        dispatcher.dispatch(this, new Dispatch(1, this, first));
    }
}
