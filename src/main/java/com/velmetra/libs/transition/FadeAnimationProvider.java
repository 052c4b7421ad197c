/*
 * Animation provider for fade transitions. It returns whatever its public fields hold, an
 * AlphaAnimation for entering and an Animation for leaving; both are null until assigned.
 */
package com.velmetra.libs.transition;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class FadeAnimationProvider implements AnimationProvider {
    /**
     * Four-element constant vectors; the two in each pair differ only in the sign of their one
     * nonzero entry.
     */
    public static final float[] depthNegativeVector = {0.0f, 0.0f, 0.0f, -1.0f};
    public static final float[] depthPositiveVector = {0.0f, 0.0f, 0.0f, 1.0f};
    public static final float[] yPositiveVector = {0.0f, 1.0f, 0.0f, 0.0f};
    public static final float[] yNegativeVector = {0.0f, -1.0f, 0.0f, 0.0f};
    public AlphaAnimation fadeInAnimation;
    public Animation fadeOutAnimation;
    /**
     * Set once by the constructor; it is not read within this class.
     */
    public final int variant;

    public FadeAnimationProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Animation getInAnimation() {
        return this.fadeInAnimation;
    }

    @Override
    public final Animation getOutAnimation() {
        return this.fadeOutAnimation;
    }
}
