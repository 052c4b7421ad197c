/*
 * Singleton no-result value whose printed form matches the text of Kotlin's Unit object.
 */
package com.velmetra.libs.core;

public final class UnitValue {
    public static final UnitValue instance = new UnitValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
