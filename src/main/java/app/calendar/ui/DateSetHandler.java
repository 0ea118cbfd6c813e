/*
 * Handles a date chosen in a date picker. It asks the fragment for a page offset, stores today
 * moved by that many days in MainActivity.pendingDateKey, and restarts MainActivity.
 */
package app.calendar.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;

import com.drarira.tamilcalendar.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    public final PanchangFragment fragment;
    public final SimpleDateFormat formatter;

    public DateSetHandler(PanchangFragment fragment, SimpleDateFormat format) {
        this.fragment = fragment;
        this.formatter = format;
    }

    @Override
    public void onDateSet(DatePicker view, int sYear, int sMonth, int sDay) {
        // The picker's month starts at zero, so sMonth < 9 pads months one to nine. For example,
        // day 5 with month index 0 gives "05/01/" followed by the year.
        String date = (sDay < 10 ? "0" : "") + sDay + "/" + (sMonth < 9 ? "0" : "") + (sMonth + 1) + "/" + sYear;
        // With the slashes removed, the fragment gets ddMMyyyy digits.
        date = date.replace("/", "");
        fragment.computePageOffset(date);
        Calendar calendar = Calendar.getInstance();
        // The offset counts days from the current date.
        calendar.add(Calendar.DATE, fragment.pageOffset);
        MainActivity.pendingDateKey = formatter.format(calendar.getTime());
        Intent intent = new Intent(fragment.getContext(), MainActivity.class);
        fragment.startActivity(intent);
    }
}
