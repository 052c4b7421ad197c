/*
 * Scheduler and Delay built on an Android Handler. dispatch always posts the block, delays use
 * postDelayed, and isDispatchNeeded tells callers when posting can be skipped.
 */
package com.velmetra.libs.maindispatch;

import android.os.Handler;
import android.os.Looper;

import com.velmetra.libs.core.UnitValue;
import com.velmetra.libs.coroutines.CoroutineContext;
import com.velmetra.libs.dispatch2.CancellableContinuation;
import com.velmetra.libs.dispatch2.Delay;
import com.velmetra.libs.dispatcher.Scheduler;

/**
 * Runs blocks on the main thread through handler; immediate runs them in place when already there.
 */
public final class MainDispatcher extends Scheduler implements Delay {
    public final Handler handler;
    public final boolean invokeImmediately;
    public final MainDispatcher immediate;

    public MainDispatcher(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
        // A non-immediate dispatcher builds its immediate twin on the same handler, while an
        // immediate one points at itself; this stops the constructor from recursing without end.
        this.immediate = invokeImmediately ? this : new MainDispatcher(handler, true);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // Example: an immediate dispatcher called on the handler's own looper returns false, so
        // the block may run in place. A non-immediate dispatcher always returns true.
        return !invokeImmediately || Looper.myLooper() != handler.getLooper();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        handler.post(block);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation) {
        // After timeMillis the continuation is resumed with UnitValue.instance.
        handler.postDelayed(() -> continuation.resumeWith(UnitValue.instance), timeMillis);
    }
}
