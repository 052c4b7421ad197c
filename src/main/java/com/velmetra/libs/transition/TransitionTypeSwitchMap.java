package com.velmetra.libs.transition;

/**
 * Maps TransitionType ordinals to labels 1 to 4. NONE and RANDOM stay 0. A NoSuchFieldError is
 * swallowed so a missing constant leaves 0.
 */
public abstract class TransitionTypeSwitchMap {
    public static final int[] $SwitchMap$com$hzhj$libs$transition$TransitionType = new int[TransitionType.values().length];

    static {
        try {
            $SwitchMap$com$hzhj$libs$transition$TransitionType[TransitionType.FADE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hzhj$libs$transition$TransitionType[TransitionType.PUSH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hzhj$libs$transition$TransitionType[TransitionType.MOVEIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hzhj$libs$transition$TransitionType[TransitionType.REVEAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
