package com.velmetra.libs.dispatch2;

import java.util.concurrent.CancellationException;

public final class JobCancelledException extends CancellationException {
    public final StatefulJob job;

    public JobCancelledException(String message, Throwable cause, StatefulJob job) {
        super(message);
        this.job = job;
        if (cause != null) {
            initCause(cause);
        }
    }
}
