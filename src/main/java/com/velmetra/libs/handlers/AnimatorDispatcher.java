/*
 * Lets one listener class serve two animations: kind 0 hands the animator to the method a of en,
 * and any other kind fades the DropdownMenu icon.
 */
package com.velmetra.libs.handlers;

import android.animation.ValueAnimator;

import com.beizi.fusion.en;
import com.velmetra.libs.textfield.DropdownBase;
import com.velmetra.libs.textfield.DropdownMenu;

/**
 * Animator update listener that dispatches to one of two handlers, selected by {@code kind}.
 */
public final class AnimatorDispatcher
implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            default: {
                DropdownBase dropdownBase = (DropdownMenu)this.target;
                // Assumes a float animator such as one from ValueAnimator.ofFloat, since any other
                // value type throws ClassCastException. Each frame's value becomes the icon alpha
                // directly.
                float alpha = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                dropdownBase.iconView.setAlpha(alpha);
                return;
            }
            case 0: 
        }
        ((en)this.target).a(valueAnimator);
    }
}
