/*
 * Contract for a holder whose value is produced on demand through getValue.
 */
package com.velmetra.libs.core;

public interface Lazy {
    Object getValue();
}
