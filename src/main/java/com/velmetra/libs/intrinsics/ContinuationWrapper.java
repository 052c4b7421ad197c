/*
 * Continuation holding a context fixed at construction; when resumed it checks the result for
 * failure and returns it unchanged to the InterceptedContinuation base, which hands it on.
 */
package com.velmetra.libs.intrinsics;

import com.velmetra.libs.continuation.InterceptedContinuation;
import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.coroutines.CoroutineContext;

/**
 * Passes the result of the suspend function it stands for straight on to completion.
 */
public class ContinuationWrapper extends InterceptedContinuation {
    public final CoroutineContext context;

    public ContinuationWrapper(Continuation completion, CoroutineContext context) {
        super(completion);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // throwOnFailure runs first, so a failure result is not returned as if it were an ordinary
        // value.
        throwOnFailure(result);
        return result;
    }
}
