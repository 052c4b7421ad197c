package com.velmetra.libs.coroutines;

/**
 * Context a coroutine runs in; compared by identity with EmptyCoroutineContext.INSTANCE.
 */
public interface CoroutineContext {
}
