/*
 * Receiver of posted events, in plain or payload form.
 */
package com.velmetra.libs.dispatcher;

import com.velmetra.libs.payload.EventPayload;

/**
 * Delivers events posted through Dispatch kinds 15 and default.
 */
public interface EventDispatcher {
    void dispatch(DispatchEvent event);

    void dispatchPayload(EventPayload payload);
}
