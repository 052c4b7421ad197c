/*
 * Cancellation exception with a message and an optional cause.
 */
package com.velmetra.libs.dispatch2;

import java.util.concurrent.CancellationException;

public final class JobCancelledException extends CancellationException {
    public JobCancelledException(String message, Throwable cause, StatefulJob job) {
        super(message);
        // initCause is skipped for null, so the cause stays unset rather than being fixed at null.
        if (cause != null) {
            initCause(cause);
        }
    }
}
