/*
 * Positions a view once its layout is measured, setting top and left margins so its middle sits on
 * the host's centerX/centerY point. The listener removes itself on the first layout pass that
 * finds a view, so positioning runs once.
 */
package com.velmetra.libs.appstate;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.velmetra.libs.host.ViewHost;

public final class LayoutCenterListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewHost holder;
    public final int xDp;
    public final int yDp;
    public final FrameLayout.LayoutParams params;

    public LayoutCenterListener(ViewHost holder, int xDp, int yDp, FrameLayout.LayoutParams params) {
        this.holder = holder;
        this.xDp = xDp;
        this.yDp = yDp;
        this.params = params;
    }

    @Override
    public final void onGlobalLayout() {
        ViewHost holder = this.holder;
        View view = holder.view;
        if (view == null) {
            return;
        }
        // Removed before measuring, so later layout passes, including the one setLayoutParams
        // triggers below, do not reapply the margins.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int measuredWidth = holder.view.getMeasuredWidth();
        int measuredHeight = holder.view.getMeasuredHeight();
        // A zero center falls back to half the given dp size: centerY comes from yDp and centerX
        // from xDp.
        if (holder.centerY == 0) {
            holder.centerY = com.velmetra.libs.util.AppUtils.dpToPx(holder.context, this.yDp) / 2;
        }
        if (holder.centerX == 0) {
            holder.centerX = com.velmetra.libs.util.AppUtils.dpToPx(holder.context, this.xDp) / 2;
        }
        FrameLayout.LayoutParams layoutParams = this.params;
        // With centerY 300 and a measured height of 100, topMargin is 250, which puts the view's
        // middle at y 300.
        layoutParams.topMargin = holder.centerY - (measuredHeight / 2);
        layoutParams.leftMargin = holder.centerX - (measuredWidth / 2);
        holder.view.setLayoutParams(layoutParams);
    }
}
