/*
 * Static null checks that throw NullPointerException, plus null-tolerant equality.
 */
package com.velmetra.libs.utils;

/** Null and equality checks of the renamed Kotlin internals. */
public final class FileUtils {

    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal; otherwise a's equals decides, so an asymmetric equals is not evened
        // out.
        return a == null ? b == null : a.equals(b);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // The message carries the parameter name to point at the null argument.
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
