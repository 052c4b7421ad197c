/*
 * Mutable placement record: the view, its center in parent pixels, and its context.
 */
package com.velmetra.libs.host;

import android.content.Context;

import com.velmetra.libs.anim.AnimatorHolder;

/**
 * A view placed with its center on (centerX, centerY), in px of its parent.
 */
public class ViewHost {
    public AnimatorHolder view;
    public int centerX;
    public int centerY;
    public Context context;
}
