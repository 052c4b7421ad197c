/*
 * Singleton sentinel for a lazy slot that has not been computed yet, compared by identity.
 */
package com.velmetra.libs.core;

public final class UninitializedValue {
    public static final UninitializedValue instance = new UninitializedValue();
}
