/*
 * State machine over label. On the first resume it calls the two-argument function with the
 * receiver and itself. On the second resume it returns the value it was given. The context is
 * fixed at construction.
 */
package com.velmetra.libs.intrinsics;

import com.velmetra.libs.continuation.InterceptedContinuation;
import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine over a suspend function block(receiver, continuation): the first resume runs the
 * block, the second hands its result on; any further resume is an error.
 */
public class DispatchedCoroutine extends InterceptedContinuation {
    public final CoroutineContext context;
    public final Function2 block;
    public final Object receiver;
    /**
     * Resume step: 0 before the block runs, 1 while waiting for its result, 2 once completed; it
     * only ever increases.
     */
    public int label;

    public DispatchedCoroutine(Continuation completion, CoroutineContext context, Function2 block, Object receiver) {
        super(completion);
        this.context = context;
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                // label moves on before the block is invoked, so a resume that arrives during or
                // after the block takes the next branch and never calls the block a second time.
                label = 1;
                throwOnFailure(result);
                // Passing this as the continuation lets the block resume this object later with
                // its result.
                return block.invoke(receiver, this);
            case 1:
                label = 2;
                throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed");
        }
    }
}
