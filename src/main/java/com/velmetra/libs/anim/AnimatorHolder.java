/*
 * A plain FrameLayout subtype that adds nothing beyond the context constructor.
 */
package com.velmetra.libs.anim;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a ViewHost places and animates.
 */
public class AnimatorHolder extends FrameLayout {
    public AnimatorHolder(Context context) {
        super(context);
    }
}
