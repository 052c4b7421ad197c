/*
 * Computes a value on the first request and caches it, using double-checked locking on the
 * instance itself. The volatile field starts at the shared UninitializedValue sentinel. The first
 * getValue caller that still finds the sentinel while holding the lock runs the initializer,
 * stores the result and drops the initializer.
 */
package com.velmetra.libs.core;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import com.velmetra.libs.utils.FileUtils;

public final class SynchronizedLazy implements Lazy, Serializable {
    public volatile Object _value;
    public Function0 initializer;
    /**
     * Locks on this object, so any outside code that synchronizes on the same instance contends
     * with initialization.
     */
    public final Object lock = this;

    public SynchronizedLazy(Function0 initializer) {
        FileUtils.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this._value = UninitializedValue.instance;
    }

    @Override
    public final Object getValue() {
        Object value;
        // Fast path with no lock: once the value is set, this volatile read sees the finished
        // value.
        Object current = this._value;
        UninitializedValue uninitializedValue = UninitializedValue.instance;
        if (current != uninitializedValue) {
            return current;
        }
        synchronized (this.lock) {
            // Reads again under the lock because another thread may have finished initializing
            // between the first check and taking the lock.
            value = this._value;
            if (value == uninitializedValue) {
                Function0 function0 = this.initializer;
                FileUtils.checkNotNull(function0);
                // If invoke throws, the sentinel and the initializer both stay in place, so the
                // next call tries again.
                value = function0.invoke();
                this._value = value;
                // Clearing the initializer releases it; it is only used while the sentinel is
                // present, so later calls never reach it.
                this.initializer = null;
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        // Checks the sentinel before calling getValue, so printing never runs the initializer.
        if (this._value != UninitializedValue.instance) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
