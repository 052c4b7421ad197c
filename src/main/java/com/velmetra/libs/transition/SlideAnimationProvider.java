/*
 * Animation provider for slide transitions. It returns the TranslateAnimation objects held in its
 * public fields, and vectorFor maps a Direction to one of four constant four-element vectors
 * through DirectionSwitchMapOne.
 */
package com.velmetra.libs.transition;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class SlideAnimationProvider implements AnimationProvider {
    /**
     * Each vector has exactly one nonzero entry, either 1 or -1. The Out arrays hold the same
     * values as the In arrays but are separate objects.
     */
    public static final float[] upVectorIn = {0.0f, 0.0f, 1.0f, 0.0f};
    public static final float[] downVectorIn = {0.0f, 0.0f, -1.0f, 0.0f};
    public static final float[] rightVectorIn = {-1.0f, 0.0f, 0.0f, 0.0f};
    public static final float[] leftVectorIn = {1.0f, 0.0f, 0.0f, 0.0f};
    public static final float[] upVectorOut = {0.0f, 0.0f, 1.0f, 0.0f};
    public static final float[] downVectorOut = {0.0f, 0.0f, -1.0f, 0.0f};
    public static final float[] rightVectorOut = {-1.0f, 0.0f, 0.0f, 0.0f};
    public static final float[] leftVectorOut = {1.0f, 0.0f, 0.0f, 0.0f};
    public static final float[] depthNegativeVector = {0.0f, 0.0f, 0.0f, -1.0f};
    public static final float[] depthPositiveVector = {0.0f, 0.0f, 0.0f, 1.0f};
    public static final float[] yPositiveVector = {0.0f, 1.0f, 0.0f, 0.0f};
    public static final float[] yNegativeVector = {0.0f, -1.0f, 0.0f, 0.0f};
    public TranslateAnimation inAnimation;
    public TranslateAnimation outAnimation;
    public final int variant;

    public SlideAnimationProvider(int variant) {
        this.variant = variant;
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the result
     * of every later call.
     */
    public static float[] vectorFor(Direction direction) {
        // The table turns UP, DOWN, RIGHT and LEFT into 1 to 4; for example, LEFT gives 4 and
        // returns leftVectorIn. Label 1, and 0 for any unmapped constant, fall to default and
        // return upVectorIn.
        switch (DirectionSwitchMapOne.labels[direction.ordinal()]) {
            case 2:
                return downVectorIn;
            case 3:
                return rightVectorIn;
            case 4:
                return leftVectorIn;
            default:
                return upVectorIn;
        }
    }

    @Override
    public final Animation getInAnimation() {
        // Null until inAnimation is assigned.
        return this.inAnimation;
    }

    @Override
    public final Animation getOutAnimation() {
        return this.outAnimation;
    }
}
