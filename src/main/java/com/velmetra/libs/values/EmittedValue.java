/*
 * Single-constant enum used as a marker value rather than data.
 */
package com.velmetra.libs.values;

public enum EmittedValue {
    // The value a SuspendingSource emits.
    VALUE
}
