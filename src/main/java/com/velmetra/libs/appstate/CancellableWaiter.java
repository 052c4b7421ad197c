/*
 * Ties a coroutine's lifecycle to an AdSdkHelper state object. Completion closes the state with no
 * cause, cancellation closes it with the cause, and both resume requests go to the state
 * unchanged. The boolean that state.close returns decides whether an unhandled cancel cause is
 * reported to the context's exception handler. A single close handler can be attached through an
 * atomic slot on the state. That slot also records whether the state is already closed or its
 * handler has already run.
 */
package com.velmetra.libs.appstate;

import com.velmetra.libs.core.UnitValue;
import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.coroutines.CoroutineContext;
import com.velmetra.libs.dispatch2.CoroutineBase;
import com.velmetra.libs.dispatch2.FailureWrapper;
import com.velmetra.libs.dispatch2.FinishingState;
import com.velmetra.libs.dispatch2.JobCancelledException;
import com.velmetra.libs.dispatch2.StatefulJob;
import com.velmetra.libs.dispatch2.CoroutineExceptions;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CancellableWaiter extends CoroutineBase implements WaiterHandle, ChannelHandle {

    /**
     * Shared channel state; the resume, close and handler-slot operations in this class all act on
     * it.
     */
    public final AdSdkHelper state;

    public CancellableWaiter(CoroutineContext coroutineContext, AdSdkHelper state) {
        super(coroutineContext, true);
        this.state = state;
    }

    @Override // com.velmetra.libs.dispatch2.CoroutineBase
    public final void onCancelled(boolean handled, Throwable cause) {
        // When state does not accept the close and handled is false, the throwable goes to
        // handleException instead of being lost.
        if (!this.state.close(false, cause) && !handled) {
            CoroutineExceptions.handleException(this.context, cause);
        }
    }

    @Override // com.velmetra.libs.dispatch2.CoroutineBase
    public final void onCompleted(Object obj) {
        // The cast only checks that the completion value is a UnitValue; the value itself is not
        // used.
        UnitValue unit = (UnitValue) obj;
        this.state.close(false, null);
    }

    // Only one handler may be registered; if the state is already closed it runs at once.
    public final void registerHandler(ResumeOnCancel handler) {
        AdSdkHelper channel = this.state;
        AtomicReferenceFieldUpdater slotUpdater = AdSdkHelper.CLOSE_HANDLER;
        // First try to claim an empty slot. The loop retries only while the slot still reads null,
        // so a lost race falls through to inspect whatever value won.
        do {
            if (slotUpdater.compareAndSet(channel, null, handler)) {
                return;
            }
        } while (slotUpdater.get(channel) == null);
        Object slot;
        // While the slot holds the closed marker, try to swap in the invoked marker and run the
        // handler with the state's close cause. If the swap fails because the slot changed,
        // re-read it and leave the loop once it is no longer the closed marker.
        while (true) {
            slot = slotUpdater.get(channel);
            if (slot != CloseHandlerMarkers.HANDLER_CLOSED) {
                break;
            }
            do {
                if (slotUpdater.compareAndSet(channel, CloseHandlerMarkers.HANDLER_CLOSED, CloseHandlerMarkers.HANDLER_INVOKED)) {
                    handler.invoke(channel.getCloseCause());
                    return;
                }
            } while (slotUpdater.get(channel) == CloseHandlerMarkers.HANDLER_CLOSED);
        }
        // Any other value means a handler is already present or has already run, so a second
        // registration always ends in an exception.
        if (slot == CloseHandlerMarkers.HANDLER_INVOKED) {
            throw new IllegalStateException("Another handler was already registered and successfully invoked");
        }
        throw new IllegalStateException("Another handler is already registered: " + slot);
    }

    @Override // com.velmetra.libs.appstate.WaiterOps
    public final Object tryResumeWith(Object data, Continuation continuation) {
        return this.state.tryResumeWith(data, continuation);

    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        // Reads the base job state directly. A job that has already failed, or is finishing and
        // completing, is left alone, so a cancel after that point does nothing.
        Object jobState = StatefulJob.STATE.get(this);
        if ((jobState instanceof FailureWrapper) || ((jobState instanceof FinishingState) && ((FinishingState) jobState).isCompleting())) {
            return;
        }
        // A null argument is replaced by a new JobCancelledException built from
        // cancellationMessage and this job.
        if (cancellationException == null) {
            cancellationException = new JobCancelledException(cancellationMessage(), null, this);
        }
        cancelInternal(cancellationException);
    }

    @Override // com.velmetra.libs.appstate.WaiterHandle
    public final Object tryResume(Object data) {
        return this.state.tryResume(data);
    }

    @Override // com.velmetra.libs.dispatch2.CoroutineBase
    public final void cancelInternal(CancellationException cancellationException) {
        // The state is closed with the cancel flag set and the cause before cancelWith runs on the
        // job.
        this.state.close(true, cancellationException);
        cancelWith(cancellationException);
    }
}
