/*
 * Base of a suspend step. A result arriving at resumeWith runs invokeSuspend, and its outcome, or
 * a Failure wrapping a thrown exception, becomes the input of the completion above, looping while
 * completions are themselves CreateCoroutine steps. The first completion of another kind receives
 * the final outcome, and a COROUTINE_SUSPENDED answer stops the walk at once.
 */
package com.velmetra.libs.continuation;

import com.velmetra.libs.core.Failure;
import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.coroutines.CoroutineContext;
import com.velmetra.libs.intrinsics.CoroutineMarkers;

/**
 * A suspend step: resumeWith runs invokeSuspend and hands its outcome on to completion, walking
 * up the chain of CreateCoroutine completions without recursion.
 */
public abstract class CreateCoroutine implements Continuation {
    public final Continuation completion;

    public CreateCoroutine(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    public Continuation create(Object receiver, Continuation completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        CreateCoroutine current = this;
        Object param = result;
        // Example: A's completion is B, and B's is a plain Continuation C; A's outcome feeds
        // B.invokeSuspend, and B's outcome goes to C.resumeWith, all in one stack frame.
        while (true) {
            Continuation next = current.completion;
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == CoroutineMarkers.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable th) {
                outcome = new Failure(th);
            }
            if (!(next instanceof CreateCoroutine)) {
                next.resumeWith(outcome);
                return;
            }
            current = (CreateCoroutine) next;
            param = outcome;
        }
    }

    // Rethrows the exception of a failed result.
    public static void throwOnFailure(Object result) {
        if (result instanceof Failure) {
            throw sneakyThrow(((Failure) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
