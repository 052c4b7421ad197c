/*
 * Implements a resumable suspending function as a labelled state machine: the first call stores
 * block, registers a cancel handler on the CancellableWaiter that resumes this frame, and
 * suspends; the resumed call rethrows any failure, runs block and returns Unit.
 */
package com.velmetra.libs.appstate;

import com.velmetra.libs.continuation.CreateCoroutine;
import com.velmetra.libs.core.UnitValue;
import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.coroutines.CoroutineContext;
import com.velmetra.libs.dispatch2.DispatchContinuation;
import com.velmetra.libs.intrinsics.CoroutineMarkers;

import kotlin.jvm.functions.Function0;

/**
 * Suspends a producer (a CancellableWaiter) until its channel is closed, then runs block.
 */
public final class BlockAwaiter {
    public static Object await(Object scope, Function0 block, Continuation continuation) {
        SuspendBlock frame;
        // A SuspendBlock with the sign bit set is this call being resumed.
        if (continuation instanceof SuspendBlock && (((SuspendBlock) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendBlock) continuation;
            // Clearing the flag restores the real label before it is tested below.
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendBlock(continuation);
        }
        if (frame.label == 0) {
            frame.block = block;
            frame.label = 1;
            final SuspendBlock suspended = frame;
            ((CancellableWaiter) scope).registerHandler(new ResumeOnCancel(new DispatchContinuation() {
                @Override
                public CoroutineContext getContext() {
                    return suspended.getContext();
                }

                @Override
                public void resumeWith(Object result) {
                    suspended.resumeWith(result);
                }
            }));
            return CoroutineMarkers.COROUTINE_SUSPENDED;
        }
        // If the waiter resumed with a failure, it is rethrown here and block never runs.
        CreateCoroutine.throwOnFailure(frame.result);
        if (frame.block != null) {
            frame.block.invoke();
        }
        return UnitValue.instance;
    }
}
