/*
 * Posted once per view to shrink its layout size by a factor after measurement. For example, a
 * 200x100 px view at 0.8 becomes 160x80.
 */
package com.velmetra.libs.adview;

import android.view.View;
import android.view.ViewGroup;

public final class ViewScaleTask implements Runnable {
    public final View view;
    public final float scale;

    public ViewScaleTask(View view, float scale) {
        this.view = view;
        this.scale = scale;
    }

    public final void run() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without layout params are left unchanged.
        if (params != null) {
            params.width = (int) (view.getWidth() * scale);
            params.height = (int) (view.getHeight() * scale);
            view.setLayoutParams(params);
        }
    }
}
