/*
 * Resumes a continuation directly on the calling thread and passes the result on unchanged.
 */
package com.velmetra.libs.coroutinesinternal;

import com.velmetra.libs.coroutines.Continuation;

public final class ResumeUtils {
    public static void resumeCancellableWith(Object result, Continuation continuation) {
        continuation.resumeWith(result);
    }
}
