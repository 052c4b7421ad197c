/*
 * Four transition directions; SlideAnimationProvider maps each to a vector.
 */
package com.velmetra.libs.transition;

public enum Direction {
    UP,
    DOWN,
    RIGHT,
    LEFT;
}
