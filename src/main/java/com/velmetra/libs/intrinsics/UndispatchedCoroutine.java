/*
 * Fixes the context to EmptyCoroutineContext.INSTANCE and takes its arguments as completion,
 * receiver, block, passing them on to DispatchedCoroutine in that class's own order.
 */
package com.velmetra.libs.intrinsics;

import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;

/**
 * DispatchedCoroutine for a completion without context.
 */
public final class UndispatchedCoroutine extends DispatchedCoroutine {
    public UndispatchedCoroutine(Continuation completion, Object receiver, Function2 block) {
        super(completion, EmptyCoroutineContext.INSTANCE, block, receiver);
    }
}
