/*
 * Reduces a calendar to its year and month, read from a UTC copy set to the first day of that
 * month.
 */
package com.velmetra.libs.calendar;

import java.util.Calendar;

/**
 * One calendar month, taken from the year and month of the given calendar.
 */
public final class CalendarMonth {
    public final int year;
    public final int month;

    public CalendarMonth(Calendar calendar) {
        Calendar firstOfMonth = CalendarUtils.getCalendar(calendar);
        firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        this.year = firstOfMonth.get(Calendar.YEAR);
        this.month = firstOfMonth.get(Calendar.MONTH);
    }

    public int monthsUntil(CalendarMonth other) {
        // Months are zero-based. From month 10 of year Y to month 1 of year Y+1 gives 12 + (1 −
        // 10) = 3, and an earlier month gives a negative result.
        return (other.year - year) * 12 + (other.month - month);
    }
}
