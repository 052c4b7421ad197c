/*
 * Range form of IntProgression that passes start, end and step through unchanged.
 */
package com.velmetra.libs.ranges;

public final class IntRange extends IntProgression {
    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
