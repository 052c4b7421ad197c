package com.velmetra.libs.view;

import android.view.View;

/**
 * A view action run from a worker thread (kind 1, AppUtils.postViewAction): redraws the view.
 */
public final class ViewRunnable implements Runnable {
    public final View view;

    public ViewRunnable(View view, int kind) {
        this.view = view;
    }

    @Override
    public void run() {
        view.postInvalidate();
    }
}
