/*
 * Producer of a one-value flow that emits into a given collector.
 */
package com.velmetra.libs.flow;

import com.velmetra.libs.coroutines.Continuation;

/**
 * A flow of one value: emitUnit hands it to the collector.
 */
public interface SuspendingSource {
    Object emitUnit(FlowCollector flowCollector, Continuation continuation);
}
