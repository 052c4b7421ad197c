/*
 * Marker type for dispatched continuations that can be cancelled.
 */
package com.velmetra.libs.dispatch2;

public interface CancellableContinuation extends DispatchContinuation {
}
