/*
 * Continuation frame that stores the value it is resumed with and re-enters BlockAwaiter.await
 * with itself.
 */
package com.velmetra.libs.appstate;

import com.velmetra.libs.continuation.InterceptedContinuation;
import com.velmetra.libs.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class SuspendBlock extends InterceptedContinuation {
    public Function0 block;
    public Object result;
    public int label;

    public SuspendBlock(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its other bits. The block field is not read here.
        this.label |= Integer.MIN_VALUE;
        return BlockAwaiter.await(null, null, this);
    }
}
