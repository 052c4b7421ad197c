/*
 * Marker type for continuations that are dispatched.
 */
package com.velmetra.libs.dispatch2;

import com.velmetra.libs.coroutines.Continuation;

public interface DispatchContinuation extends Continuation {
}
