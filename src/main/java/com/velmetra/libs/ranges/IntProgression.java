/*
 * Stores only the last element the progression reaches, computed once in the constructor from
 * first, end and step.
 */
package com.velmetra.libs.ranges;

/**
 * Integers from first to last by step; last is the final value actually reached before
 * endInclusive.
 */
public class IntProgression {
    public final int last;

    public IntProgression(int first, int endInclusive, int step) {
        // E.g. first 0, end 10, step 3: floorMod(10,3)=1 minus floorMod(0,3)=0 gives 1, so last is
        // 9; a first already past end gives end.
        this.last = step > 0
                ? (first >= endInclusive ? endInclusive : endInclusive - Math.floorMod(Math.floorMod(endInclusive, step) - Math.floorMod(first, step), step))
                : (first <= endInclusive ? endInclusive : endInclusive + Math.floorMod(Math.floorMod(first, -step) - Math.floorMod(endInclusive, -step), -step));
    }
}
