/*
 * Sizes the default scheduler from a system property and falls back to the processor count, at
 * least 2: one processor gives 2 and eight give 8.
 */
package com.velmetra.libs.dispatch2;

import com.velmetra.libs.coroutinesinternal.SystemProps;

public final class DispatcherProps {
    // Worker threads of the default scheduler.
    public static final int value = Integer.getInteger("kotlinx.coroutines.scheduler.core.pool.size", Math.max(2, SystemProps.value));
}
