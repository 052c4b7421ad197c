/*
 * Coroutine for a nested scope. When its job finishes, the final state is turned back into a
 * result, with a FailureWrapper becoming a Failure, and the intercepted delegate is resumed with
 * it. The cancel and complete hooks are empty, so resuming the delegate is its only reaction.
 */
package com.velmetra.libs.coroutinesinternal;

import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.coroutines.CoroutineContext;
import com.velmetra.libs.dispatch2.CompletionStates;
import com.velmetra.libs.dispatch2.CoroutineBase;
import com.velmetra.libs.util.AppUtils;

/**
 * Coroutine for a nested scope: its result is handed on to the caller's continuation delegate.
 */
public class ScopeCoroutine extends CoroutineBase {
    public final Continuation delegate;

    public ScopeCoroutine(Continuation delegate, CoroutineContext context) {
        super(context, true);
        this.delegate = delegate;
    }

    @Override
    public void afterCompletion(Object state) {
        // Runs at most once, because CoroutineBase calls it only after finish has succeeded.
        tryResume(state);
    }

    public void tryResume(Object state) {
        ResumeUtils.resumeCancellableWith(CompletionStates.toResult(state), AppUtils.interceptContinuation(delegate));
    }

    @Override
    public void onCancelled(boolean handled, Throwable cause) {
    }

    @Override
    public void onCompleted(Object value) {
    }
}
