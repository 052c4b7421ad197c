/*
 * Callback contract for anything that can resume a continuation after a delay given in
 * milliseconds.
 */
package com.velmetra.libs.dispatch2;

public interface Delay {
    void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation);
}
