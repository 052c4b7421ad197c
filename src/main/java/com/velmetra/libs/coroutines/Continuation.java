/*
 * Minimal continuation: a context plus one resume entry point for a value or a failure.
 */
package com.velmetra.libs.coroutines;

/**
 * resumeWith takes a result: the plain value, or a core.Failure holding the exception.
 */
public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
