/*
 * Adds intercepted() to the suspend step; it always answers the step itself, so resuming the
 * intercepted continuation runs the step directly.
 */
package com.velmetra.libs.continuation;

import com.velmetra.libs.coroutines.Continuation;

/**
 * A suspend step that may be intercepted; contexts here carry no interceptor, so the step is its
 * own intercepted continuation.
 */
public abstract class InterceptedContinuation extends CreateCoroutine {
    public InterceptedContinuation(Continuation completion) {
        super(completion);
    }

    public Continuation intercepted() {
        return this;
    }
}
