/*
 * Measures the span its visible children cover, horizontally or vertically, from their laid-out
 * edges; both getters share contentSpan.
 */
package com.velmetra.libs.tabs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One tab of a tab strip; its content is the span of its visible children (icon, text).
 */
public class TabItemView extends LinearLayout {
    public TabItemView(Context context) {
        super(context);
    }

    public int getContentWidth() {
        return contentSpan(true);
    }

    public int getContentHeight() {
        return contentSpan(false);
    }

    private int contentSpan(boolean horizontal) {
        // Sentinels let the first visible child set both bounds; edges come from the last layout
        // pass.
        int start = Integer.MAX_VALUE;
        int end = Integer.MIN_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                start = Math.min(start, horizontal ? child.getLeft() : child.getTop());
                end = Math.max(end, horizontal ? child.getRight() : child.getBottom());
            }
        }
        // With no visible child, start stays MAX and end MIN, so 0 is returned; e.g. icon 10..40
        // and text 44..90 give 80.
        return end > start ? end - start : 0;
    }
}
