/*
 * Lookup table from Direction ordinal to labels 1 through 4 in declaration order. A
 * NoSuchFieldError is swallowed, so a missing constant keeps 0.
 */
package com.velmetra.libs.transition;

public abstract class DirectionSwitchMapThree {
    public static final int[] labels = new int[Direction.values().length];

    static {
        try {
            labels[Direction.UP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            labels[Direction.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            labels[Direction.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            labels[Direction.LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
