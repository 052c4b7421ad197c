/*
 * Value pair with null-tolerant equality and hashing, usable as a map key and serializable when
 * its components are.
 */
package com.velmetra.libs.core;

import java.io.Serializable;

import com.velmetra.libs.utils.FileUtils;

/**
 * Immutable pair whose components may be null. Equality and hashing depend on both components.
 */
public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        // Nulls print as text, so a pair of "a" and null gives (a, null).
        return "(" + this.first + ", " + this.second + ")";
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        // A null component hashes as 0. For example, first hashing to 1 and second to 2 gives
        // 1*31+2 = 33.
        int hashCode = first != null ? first.hashCode() : 0;
        Object second = this.second;
        return (hashCode * 31) + (second != null ? second.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality must stay consistent with hashCode: both look at exactly first and second, so a
        // change to one method needs the same change to the other.
        if (this == obj) {
            return true;
        }
        // The class is final, so no subclass can exist and instanceof acts as an exact type check.
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        // Both components must match, and first is compared before second.
        if (!FileUtils.areEqual(this.first, pair.first)) {
            return false;
        }
        return FileUtils.areEqual(this.second, pair.second);
    }
}
