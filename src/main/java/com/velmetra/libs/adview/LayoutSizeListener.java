/*
 * Resizes the ad view to its container's first real layout width while keeping the given aspect
 * ratio.
 */
package com.velmetra.libs.adview;

import android.view.ViewTreeObserver;

public final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdSession host;
    public final float aspectRatio;

    public LayoutSizeListener(AdSession session, float aspectRatio) {
        host = session;
        this.aspectRatio = aspectRatio;
    }

    public final void onGlobalLayout() {
        try {
            if (host.clickContainer != null) {
                // The listener is removed first, so the resize runs once, and changing the layout
                // params cannot trigger it again.
                host.clickContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int containerWidth = host.clickContainer.getWidth();
                // Zero widths from an unmeasured container are skipped, and so is a width equal to
                // adWidth. For example, width 1080 with ratio 1.78 gives height 606.
                if (containerWidth > 0 && containerWidth != host.adWidth) {
                    host.adView.getLayoutParams().width = containerWidth;
                    host.adView.getLayoutParams().height = (int) (containerWidth / aspectRatio);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
