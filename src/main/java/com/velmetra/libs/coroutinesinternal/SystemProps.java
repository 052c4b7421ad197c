/*
 * Reads the processor count once, at class load.
 */
package com.velmetra.libs.coroutinesinternal;

public final class SystemProps {
    // Processors available to the coroutine schedulers.
    public static final int value = Runtime.getRuntime().availableProcessors();
}
