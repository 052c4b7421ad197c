/*
 * Gives calendar code the styleable array used to read calendar style attributes by index.
 */
package com.velmetra.libs.attrs;

import com.quatatix.octopus.R;

public final class Styleables {
    // dayInvalidStyle 1, daySelectedStyle 2, dayStyle 3, dayTodayStyle 4, rangeFillColor 6, yearSelectedStyle 7, yearStyle 8, yearTodayStyle 9.
    public static final int[] calendarStyle = R.styleable.MaterialCalendar;
}
