package com.velmetra.libs.view;

import android.view.View;

/**
 * A view action run from a worker thread; kind 1 (AppUtils.postViewAction) redraws the view,
 * other kinds lay it out again on its own thread.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                view.postInvalidate();
                return;
            default:
                view.post(view::requestLayout);
        }
    }
}
