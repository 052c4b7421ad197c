package com.velmetra.libs.ranges;

/**
 * Integers from first to last by step; last is the final value actually reached before
 * endInclusive.
 */
public class IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.step = step;
        this.last = step > 0
                ? (first >= endInclusive ? endInclusive : endInclusive - Math.floorMod(Math.floorMod(endInclusive, step) - Math.floorMod(first, step), step))
                : (first <= endInclusive ? endInclusive : endInclusive + Math.floorMod(Math.floorMod(first, -step) - Math.floorMod(endInclusive, -step), -step));
    }
}
