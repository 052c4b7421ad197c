/*
 * Ties a continuation to a StatefulJob. A resume turns a Failure into a FailureWrapper and asks
 * the job to finish with that state. afterCompletion is called only when this resume is the one
 * that finished the job, so later resumes are ignored. Cancelling finishes the job with a
 * FailureWrapper of the cause.
 */
package com.velmetra.libs.dispatch2;

import com.velmetra.libs.core.Failure;
import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;

/**
 * A coroutine that is its own job: resuming it finishes the job with the result.
 */
public abstract class CoroutineBase extends StatefulJob implements Continuation, Scope {
    public final CoroutineContext context;

    public CoroutineBase(CoroutineContext context, boolean active) {
        super(active);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        Object state = result instanceof Failure ? new FailureWrapper(((Failure) result).exception) : result;
        if (finish(state)) {
            afterCompletion(state);
        }
    }

    public void afterCompletion(Object state) {
    }

    public String cancellationMessage() {
        // For a ScopeCoroutine, for example, this gives "ScopeCoroutine was cancelled".
        return getClass().getSimpleName() + " was cancelled";
    }

    public void cancelInternal(CancellationException cause) {
        cancelWith(cause);
    }
}
