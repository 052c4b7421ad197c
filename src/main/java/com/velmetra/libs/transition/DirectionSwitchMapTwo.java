package com.velmetra.libs.transition;

/**
 * Maps Direction ordinals to labels 1 to 4. A NoSuchFieldError is swallowed so a missing constant
 * leaves 0.
 */
public abstract class DirectionSwitchMapTwo {
    public static final int[] $SwitchMap$com$hzhj$libs$transition$Direction = new int[Direction.values().length];

    static {
        try {
            $SwitchMap$com$hzhj$libs$transition$Direction[Direction.UP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hzhj$libs$transition$Direction[Direction.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hzhj$libs$transition$Direction[Direction.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hzhj$libs$transition$Direction[Direction.LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
