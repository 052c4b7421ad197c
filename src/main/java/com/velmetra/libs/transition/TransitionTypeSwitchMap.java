/*
 * Maps TransitionType ordinals to switch labels: FADE 1, PUSH 2, MOVEIN 3, REVEAL 4. NONE and
 * RANDOM keep 0, as does any constant whose lookup throws the ignored NoSuchFieldError.
 */
package com.velmetra.libs.transition;

public abstract class TransitionTypeSwitchMap {
    public static final int[] labels = new int[TransitionType.values().length];

    static {
        try {
            labels[TransitionType.FADE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            labels[TransitionType.PUSH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            labels[TransitionType.MOVEIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            labels[TransitionType.REVEAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
