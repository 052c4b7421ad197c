/*
 * Base of dispatchers; by default every block goes through dispatch, since isDispatchNeeded always
 * answers true.
 */
package com.velmetra.libs.dispatcher;

import com.velmetra.libs.coroutines.CoroutineContext;

/**
 * Decides where the blocks of a coroutine run; it is itself part of the coroutine's context.
 */
public abstract class Scheduler implements CoroutineContext {
    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);
}
