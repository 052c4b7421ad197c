package com.velmetra.libs.calendar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Month-paged date picker: the list shows one page per month from the start month on.
 */
public class CalendarPicker {
    public final RecyclerView recyclerView;
    public final CalendarMonth start;
    public CalendarMonth current;

    public CalendarPicker(RecyclerView recyclerView, CalendarMonth start) {
        this.recyclerView = recyclerView;
        this.start = start;
        this.current = start;
    }

    public void showMonth(CalendarMonth month) {
        current = month;
        recyclerView.scrollToPosition(start.monthsUntil(month));
    }
}
