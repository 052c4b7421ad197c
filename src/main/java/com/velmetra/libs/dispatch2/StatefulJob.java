/*
 * Job whose state changes once, through compare-and-set. finish claims the job by swapping in a
 * FinishingState, then runs onCancelled or onCompleted, and only after that stores the final
 * state. A call that finds the job already finishing or finished returns false.
 */
package com.velmetra.libs.dispatch2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Job whose state moves once from a ResultValue (new or active) through FinishingState to its
 * final value: the completed value or a FailureWrapper.
 */
public abstract class StatefulJob {
    /**
     * Field updater over the volatile _state, so state swaps are atomic without a separate lock
     * object.
     */
    public static final AtomicReferenceFieldUpdater STATE = AtomicReferenceFieldUpdater.newUpdater(StatefulJob.class, Object.class, "_state");
    public volatile Object _state;

    public StatefulJob(boolean active) {
        this._state = new EmptyState(active);
    }

    public abstract void onCancelled(boolean handled, Throwable cause);

    public abstract void onCompleted(Object value);

    // Moves the job to state once; false when it is already finishing or finished.
    public final boolean finish(Object state) {
        Object current;
        FinishingState finishing = new FinishingState(true);
        do {
            current = STATE.get(this);
            if (!(current instanceof ResultValue) || current instanceof FinishingState) {
                return false;
            }
        } while (!STATE.compareAndSet(this, current, finishing));
        if (state instanceof FailureWrapper) {
            Throwable cause = ((FailureWrapper) state).cause;
            // A cancellation counts as handled; any other failure is left to onCancelled.
            onCancelled(cause instanceof CancellationException, cause);
        } else {
            onCompleted(state);
        }
        STATE.set(this, state);
        return true;
    }

    public final boolean cancelWith(CancellationException cause) {
        return finish(new FailureWrapper(cause));
    }
}
