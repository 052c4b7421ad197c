/*
 * Adapts a dispatch continuation into a one-argument callback that resumes it with the unit value,
 * whatever throwable it receives. Its type matches the handler that
 * CancellableWaiter.registerHandler stores in the state's close slot.
 */
package com.velmetra.libs.appstate;

import com.velmetra.libs.core.UnitValue;
import com.velmetra.libs.dispatch2.DispatchContinuation;
import kotlin.jvm.functions.Function1;

public final class ResumeOnCancel implements Function1 {
    public final DispatchContinuation continuation;

    public ResumeOnCancel(DispatchContinuation dispatchContinuation) {
        this.continuation = dispatchContinuation;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Throwable cause = (Throwable) obj;
        this.continuation.resumeWith(UnitValue.instance);
        return UnitValue.instance;
    }
}
