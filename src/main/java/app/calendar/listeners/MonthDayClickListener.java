/*
 * Opens MainActivity for a day tapped in the month grid, passing the date as a "DATE_KEY" extra in
 * dd-MM-yyyy form. The adapter maps a grid position to a {day, zero-based month, year} array. Taps
 * outside the month held in selectedDate are ignored.
 */
package app.calendar.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.calendar.adapter.CalendarAdapter;

import com.drarira.tamilcalendar.MainActivity;
import com.drarira.tamilcalendar.MonthViewActivity;

public class MonthDayClickListener implements AdapterView.OnItemClickListener
{
    public final MonthViewActivity activity;
    public final CalendarAdapter adapter;
    public final int[] selectedDate;

    public MonthDayClickListener(MonthViewActivity activity, CalendarAdapter adapter, int[] selectedDate)
    {
        this.activity = activity;
        this.adapter = adapter;
        this.selectedDate = selectedDate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        int[] date = adapter.getDateForPosition(position);
        // Null means the position has no date. A differing month means the cell belongs to a
        // neighbouring month shown as padding, so neither case navigates.
        if(date == null || selectedDate[1] != date[1])
        {
            return;
        }
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        Bundle bundle = new Bundle();
        String day = String.valueOf(date[0]);
        // Day and month are zero-padded to two digits, and the month index is shifted to be
        // one-based. For example, day 5 with month index 2 gives "05-03-" followed by the year.
        if(day.length() == 1)
        {
            day = "0" + day;
        }
        String month = String.valueOf(date[1] + 1);
        if(month.length() == 1)
        {
            month = "0" + month;
        }
        String year = String.valueOf(date[2]);
        bundle.putString("DATE_KEY", day + '-' + month + '-' + year);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
