/*
 * Transition styles; TransitionTypeSwitchMap labels all but NONE and RANDOM.
 */
package com.velmetra.libs.transition;

public enum TransitionType {
    NONE,
    RANDOM,
    FADE,
    PUSH,
    MOVEIN,
    REVEAL;
}
