/*
 * Exposes the shared default scheduler as a static field and, while this class initializes, forces
 * the dispatcher properties class to initialize as well.
 */
package com.velmetra.libs.dispatch2;

import com.velmetra.libs.scheduling.DefaultScheduler;

public abstract class DispatcherDefaults {
    public static final DefaultScheduler defaultScheduler = DefaultScheduler.instance;

    static {
        // Reading the field triggers DispatcherProps class initialization; the local value itself
        // is never used.
        int i = DispatcherProps.value;
    }
}
