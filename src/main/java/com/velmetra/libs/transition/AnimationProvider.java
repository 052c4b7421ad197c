/*
 * Supplies the in and out animations that TransitionAnimator installs.
 */
package com.velmetra.libs.transition;

import android.view.animation.Animation;

public interface AnimationProvider {
    public Animation getInAnimation();
    public Animation getOutAnimation();
}
