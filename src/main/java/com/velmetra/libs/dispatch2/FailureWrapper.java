/*
 * Immutable final state of a failed job; its toString shows the cause in brackets.
 */
package com.velmetra.libs.dispatch2;

/**
 * Final state of a job that failed or was cancelled.
 */
public final class FailureWrapper {
    public final Throwable cause;

    public FailureWrapper(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "CompletedExceptionally[" + cause + ']';
    }
}
