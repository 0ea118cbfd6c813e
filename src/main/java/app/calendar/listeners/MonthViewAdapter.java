/*
 * Calendar grid adapter for the month view that keeps the base CalendarAdapter layout and adds no
 * per-cell styling. The activity argument is not used.
 */
package app.calendar.listeners;

import android.content.Context;
import android.view.View;

import app.calendar.adapter.CalendarAdapter;

import com.drarira.tamilcalendar.MonthViewActivity;

public class MonthViewAdapter extends CalendarAdapter
{
    public MonthViewAdapter(MonthViewActivity activity, Context context, int month, int year)
    {
        super(context, month, year);
    }

    /**
     * Left empty, so cells show only what CalendarAdapter itself renders.
     */
    @Override
    public void styleCell(int[] date, int position, View cellView)
    {
    }
}
