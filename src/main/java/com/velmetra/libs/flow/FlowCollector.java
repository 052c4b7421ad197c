/*
 * Consumer side of a flow, called once for each value.
 */
package com.velmetra.libs.flow;

import com.velmetra.libs.coroutines.Continuation;

/**
 * Receives the values of a flow; emit may suspend and then answers COROUTINE_SUSPENDED.
 */
public interface FlowCollector {
    Object emit(Object value, Continuation continuation);
}
