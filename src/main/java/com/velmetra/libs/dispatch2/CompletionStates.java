/*
 * Converts final job states back into continuation results and leaves successful values unchanged.
 */
package com.velmetra.libs.dispatch2;

import com.velmetra.libs.core.Failure;

public final class CompletionStates {
    // Turns a job state into the result a continuation is resumed with.
    public static Object toResult(Object state) {
        return state instanceof FailureWrapper ? new Failure(((FailureWrapper) state).cause) : state;
    }
}
