/*
 * Copies a calendar's year, month and day into a fresh UTC calendar with every other field
 * cleared.
 */
package com.velmetra.libs.calendar;

import java.util.Calendar;
import java.util.TimeZone;

public final class CalendarUtils {
    // A UTC calendar on the same year, month and day as the given one, with the time of day cleared.
    public static Calendar getCalendar(Calendar source) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Clearing first zeroes the hour, minutes, seconds and milliseconds, so two copies of the
        // same day compare equal.
        day.clear();
        day.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH));
        return day;
    }
}
