/*
 * Scrolls a month-paged list to a month, using the number of months after the start month as the
 * item position.
 */
package com.velmetra.libs.calendar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Month-paged date picker: the list shows one page per month from the start month on.
 */
public class CalendarPicker {
    public RecyclerView recyclerView;
    public CalendarMonth start;

    public void showMonth(CalendarMonth month) {
        // recyclerView and start must both be set first. A month before start gives a negative
        // position.
        recyclerView.scrollToPosition(start.monthsUntil(month));
    }
}
