/*
 * ViewAnimator whose in and out animations come from an AnimationProvider built by
 * DeviceUtils.createAnimation from the current type, duration and direction. Each setter rebuilds
 * the provider only when its value changes, then installs the new animations. clearAnimation is
 * overridden to null both animations without calling the superclass.
 */
package com.velmetra.libs.transition;

import android.content.Context;
import android.widget.ViewAnimator;

import com.velmetra.libs.ad.DeviceUtils;

public final class TransitionAnimator extends ViewAnimator {
    public AnimationProvider animationProvider;
    public TransitionType transitionType;
    public Direction transitionDirection;
    public long transitionDuration;

    public TransitionAnimator(Context context) {
        super(context);
    }

    public final void updateAnimations() {
        // Before any setter runs the provider is null, and the animator keeps whatever animations
        // it already has.
        if (animationProvider != null) {
            setInAnimation(animationProvider.getInAnimation());
            setOutAnimation(animationProvider.getOutAnimation());
        }
    }

    @Override
    public final void clearAnimation() {
        setInAnimation(null);
        setOutAnimation(null);
    }

    public Direction getTransitionDirection() {
        return transitionDirection;
    }

    public long getTransitionDuration() {
        return transitionDuration;
    }

    public TransitionType getTransitionType() {
        return this.transitionType;
    }

    public void setTransitionDirection(Direction transitionDirection) {
        // Each rebuild uses the other two fields as they stand, so until all three are set
        // createAnimation can receive a null type or direction, or a zero duration.
        if (this.transitionDirection != transitionDirection) {
            this.transitionDirection = transitionDirection;
            animationProvider = DeviceUtils.createAnimation(this.transitionType, this.transitionDuration, transitionDirection);
            updateAnimations();
        }
    }

    public void setTransitionDuration(long duration) {
        // Comparing first avoids building a new provider when the same duration is set again.
        if (transitionDuration != duration) {
            transitionDuration = duration;
            animationProvider = DeviceUtils.createAnimation(transitionType, duration, transitionDirection);
            updateAnimations();
        }
    }

    public void setTransitionType(TransitionType transitionType) {
        if (this.transitionType != transitionType) {
            this.transitionType = transitionType;
            animationProvider = DeviceUtils.createAnimation(transitionType, transitionDuration, transitionDirection);
            updateAnimations();
        }
    }
}
