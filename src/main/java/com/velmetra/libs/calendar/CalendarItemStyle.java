/*
 * Validates a calendar cell style resource id and returns an empty style; id 0 throws
 * IllegalArgumentException.
 */
package com.velmetra.libs.calendar;

import android.content.Context;

/**
 * A calendar cell style: nothing reads its values, so only the resource id is checked.
 */
public final class CalendarItemStyle {
    public static CalendarItemStyle create(Context context, int styleResId) {
        if (styleResId == 0) {
            throw new IllegalArgumentException("Cannot create a CalendarItemStyle with a styleResId of 0");
        }
        return new CalendarItemStyle();
    }
}
