/*
 * ContinuationWrapper preset with EmptyCoroutineContext.INSTANCE, so callers supply only the
 * completion; resume handling is inherited unchanged.
 */
package com.velmetra.libs.intrinsics;

import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.coroutines.EmptyCoroutineContext;

/**
 * ContinuationWrapper for a completion without context.
 */
public final class ReceiverContinuation extends ContinuationWrapper {
    public ReceiverContinuation(Continuation completion) {
        super(completion, EmptyCoroutineContext.INSTANCE);
    }
}
