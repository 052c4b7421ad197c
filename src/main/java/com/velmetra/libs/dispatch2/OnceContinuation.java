/*
 * Continuation that allows a single resumption and arbitrates between resuming and the caller
 * suspending through one atomic int. The flag starts at 0. A resume that arrives while it is 0
 * just sets it to 2 and returns. If the flag is already 1, the resume converts the state and
 * forwards it to the intercepted delegate. Any other flag value fails with an exception.
 */
package com.velmetra.libs.dispatch2;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.coroutines.CoroutineContext;
import com.velmetra.libs.util.AppUtils;

public final class OnceContinuation extends com.velmetra.libs.coroutinesinternal.ScopeCoroutine {

    /**
     * The field updater works on the volatile int below, so no separate atomic object is allocated
     * for each continuation.
     */
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceContinuation.class, "_decision$volatile");
    // The updater looks this field up by name.
    private volatile int _decision$volatile;

    @Override
    public final void resumeWith(Object state) {
        tryResume(state);
    }

    @Override
    public final void tryResume(Object state) {
        // The loop repeats only when the compare-and-set from 0 to 2 fails, meaning another thread
        // changed the flag between the read and the write.
        AtomicIntegerFieldUpdater updater;
        int decision;
        do {
            updater = decisionUpdater;
            decision = updater.get(this);
            if (decision != 0) {
                // With the flag at 1 the state is converted to a result and handed to the delegate
                // through its interceptor, so it runs on the delegate's dispatcher.
                if (decision == 1) {
                    Continuation intercepted = AppUtils.interceptContinuation(this.delegate);
                    com.velmetra.libs.coroutinesinternal.ResumeUtils.resumeCancellableWith(CompletionStates.toResult(state), intercepted);
                    return;
                }
                // A flag of 2, or any value other than 0 or 1, means a resume already happened.
                throw new IllegalStateException("Already resumed");
            }
        } while (!updater.compareAndSet(this, 0, 2));
    }

    public OnceContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
