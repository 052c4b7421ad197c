/*
 * Two resume entry points: one plain, and one that also takes a continuation.
 */
package com.velmetra.libs.appstate;

import com.velmetra.libs.coroutines.Continuation;

public interface WaiterOps {
    Object tryResume(Object obj);

    Object tryResumeWith(Object obj, Continuation continuation);
}
