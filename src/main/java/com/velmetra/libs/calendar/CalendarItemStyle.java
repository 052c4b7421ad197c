package com.velmetra.libs.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Look of one kind of calendar cell, read from a style resource.
 */
public final class CalendarItemStyle {
    public final int styleResId;
    public final ColorStateList textColor;

    public CalendarItemStyle(int styleResId, ColorStateList textColor) {
        this.styleResId = styleResId;
        this.textColor = textColor;
    }

    public static CalendarItemStyle create(Context context, int styleResId) {
        if (styleResId == 0) {
            throw new IllegalArgumentException("Cannot create a CalendarItemStyle with a styleResId of 0");
        }
        TypedArray array = context.obtainStyledAttributes(styleResId, new int[]{android.R.attr.textColor});
        ColorStateList textColor = array.getColorStateList(0);
        array.recycle();
        return new CalendarItemStyle(styleResId, textColor);
    }
}
