/*
 * Declares one callback that receives the exception to cancel with.
 */
package com.velmetra.libs.appstate;

import java.util.concurrent.CancellationException;

public interface CancelHandler {
    void cancel(CancellationException cancellationException);
}
