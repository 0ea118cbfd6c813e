/*
 * Robolectric tests for the month grid adapter, built through MonthViewAdapter with a null first
 * argument. Each grid has seven weekday headers, then the previous month's last days, the month
 * itself, and the next month's first days to complete the last week. getDateForPosition gives day,
 * zero-based month and year, or null for a header. getView is tested for the today header colour,
 * for icons that follow each day's flags in CalendarDatabase, and for clearing old state when a
 * view is reused.
 */
package app.calendar.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarira.tamilcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import app.calendar.db.CalendarDatabase;
import app.calendar.listeners.MonthViewAdapter;

@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    final Context context = RuntimeEnvironment.getApplication();

    /** Built the way MonthViewActivity builds it: zero-based month, then year. */
    CalendarAdapter grid(int month, int year) {
        return new MonthViewAdapter(null, context, month, year);
    }

    @Test
    public void cellsRunFromLeadingToTrailingDays() {
        // 01-05-2022 is a Sunday: no leading days; 7 + 31 cells, then 1-4 June.
        CalendarAdapter may = grid(Calendar.MAY, 2022);
        // 7 headers + 31 days + 4 trailing days = 42.
        assertEquals(42, may.getCount());
        // Position 6 is the last header, so it has no date.
        assertNull(may.getDateForPosition(6));
        // The returned month is zero-based: 4 is May.
        assertArrayEquals(new int[]{1, 4, 2022}, may.getDateForPosition(7));
        assertArrayEquals(new int[]{31, 4, 2022}, may.getDateForPosition(37));
        // Rolls over into June, month index 5.
        assertArrayEquals(new int[]{1, 5, 2022}, may.getDateForPosition(38));
        assertArrayEquals(new int[]{4, 5, 2022}, may.getDateForPosition(41));

        // 01-12-2021 is a Wednesday: 28-30 November, the month, then 1 January 2022.
        CalendarAdapter december = grid(Calendar.DECEMBER, 2021);
        // cells holds the text for each position, including leading days; 1 December sits at
        // position 10.
        assertEquals(Arrays.asList("28", "29", "30", "1"), december.cells.subList(7, 11));
        assertEquals(42, december.getCount());
        assertArrayEquals(new int[]{28, 10, 2021}, december.getDateForPosition(7));
        assertArrayEquals(new int[]{30, 10, 2021}, december.getDateForPosition(9));
        assertArrayEquals(new int[]{1, 11, 2021}, december.getDateForPosition(10));
        assertArrayEquals(new int[]{31, 11, 2021}, december.getDateForPosition(40));
        // December rolls over into month 0 of the next year.
        assertArrayEquals(new int[]{1, 0, 2022}, december.getDateForPosition(41));

        // 01-01-2022 is a Saturday: 26-31 December 2021 lead.
        CalendarAdapter january = grid(Calendar.JANUARY, 2022);
        // Saturday is the last column, so six leading days come from the previous year, 26 to 31
        // December.
        assertArrayEquals(new int[]{26, 11, 2021}, january.getDateForPosition(7));
        assertArrayEquals(new int[]{31, 11, 2021}, january.getDateForPosition(12));
        assertArrayEquals(new int[]{1, 0, 2022}, january.getDateForPosition(13));

        // A leading cell shows no number and hides its Tamil date.
        View leading = december.getView(7, null, null);
        // cells lists "28" for this position, yet the rendered leading cell shows no number.
        assertEquals("", ((TextView) leading.findViewById(R.id.tx_day)).getText().toString());
        assertEquals(View.INVISIBLE, leading.findViewById(R.id.tx_day_tamil).getVisibility());
    }

    @Test
    public void februaryOfALeapYearHas29Days() {
        // 01-02-2024 is a Thursday: 28-31 January, 1-29 February, 1-2 March.
        CalendarAdapter leap = grid(Calendar.FEBRUARY, 2024);
        // 7 + 4 + 29 + 2 = 42.
        assertEquals(42, leap.getCount());
        // With four leading days, day d sits at 10 + d, so 39 is 29 February.
        assertArrayEquals(new int[]{29, 1, 2024}, leap.getDateForPosition(39));
        assertArrayEquals(new int[]{1, 2, 2024}, leap.getDateForPosition(40));
        // 01-03-2024 is a Friday: its five leading days end on 29 February.
        assertEquals(Arrays.asList("25", "26", "27", "28", "29", "1"), grid(Calendar.MARCH, 2024).cells.subList(7, 13));
        // For the non-leap 2022 grid, February has 28 days.
        assertEquals(28, grid(Calendar.FEBRUARY, 2022).getDaysInMonth(Calendar.FEBRUARY));
    }

    @Test
    public void onlyTodaysWeekdayHeaderIsRed() {
        CalendarAdapter october = grid(Calendar.OCTOBER, 2021);
        int red = context.getColor(R.color.main_red);
        int black = context.getColor(R.color.header_black);
        // 03-10-2021 is a Sunday; the next six days run to Saturday.
        for (int weekday = 0; weekday < 7; weekday++) {
            // 3 + weekday walks from Sunday to Saturday, so today's weekday index equals weekday.
            october.today = new GregorianCalendar(2021, Calendar.OCTOBER, 3 + weekday);
            for (int header = 0; header < 7; header++) {
                TextView text = october.getView(header, null, null).findViewById(R.id.tx_day);
                // Header 0 is the first of weekdayNames, the Sunday column.
                assertEquals(october.weekdayNames[header], text.getText().toString());
                // The message names both indexes, so a failure shows which pair differs.
                assertEquals("today " + weekday + ", header " + header,
                        header == weekday ? red : black, text.getCurrentTextColor());
            }
        }
    }

    int icon(View cell, int id) {
        ImageView view = cell.findViewById(id);
        // Gives the resource the visible icon was created from, or 0 when it is not shown. That
        // way one int array describes a whole cell.
        return view.getVisibility() == View.VISIBLE ? shadowOf(view.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void cellIconsFollowTheDaysFlags() {
        // Positions: day d of October 2021 at 11 + d, of November 2021 at 7 + d.
        CalendarAdapter october = grid(Calendar.OCTOBER, 2021);
        CalendarAdapter november = grid(Calendar.NOVEMBER, 2021);
        int[] ids = {R.id.peerai_val_month, R.id.mookurtha_naal_month, R.id.kiruthikai_val_month,
                R.id.sangadakhara_sadhurthi_val_month, R.id.shasti_val_month, R.id.yegadhasi_val_month,
                R.id.prathdhosam_val_month, R.id.siva_rathri_val_month};
        // Each entry holds an adapter, a position and the expected icon for each id, in ids order.
        // Day d sits at 11 + d in October and 7 + d in November. Some views show either of two
        // images: the first shows amavasai or pournami, the third kiruthikai or the karthikai
        // lamp, and the fourth sadhurthi or sangadakhara sadhurthi.
        Object[][] days = {
                {october, 17, new int[]{R.drawable.amavasai, 0, 0, 0, 0, 0, 0, 0}},
                {october, 31, new int[]{R.drawable.pournami, R.drawable.mookurtha_naal, 0, 0, 0, 0, 0, 0}},
                {october, 34, new int[]{0, 0, R.drawable.ic_kiruthikai, 0, 0, 0, 0, 0}},
                {november, 26, new int[]{R.drawable.pournami, 0, R.drawable.karthikai_thipam, 0, 0, 0, 0, 0}},
                {october, 20, new int[]{0, 0, 0, R.drawable.sadhurthi, 0, 0, 0, 0}},
                {october, 35, new int[]{0, 0, 0, R.drawable.sangadakhara_sadhurthi, 0, 0, 0, 0}},
                {november, 16, new int[]{0, 0, 0, 0, R.drawable.shasti, 0, 0, 0}},
                {october, 27, new int[]{0, 0, 0, 0, 0, R.drawable.yegadhasi, 0, 0}},
                {october, 28, new int[]{0, 0, 0, 0, 0, 0, R.drawable.prathdhosam, R.drawable.siva_rathri}}};
        for (Object[] day : days) {
            // Each cell is a fresh view, so nothing carries over between days here.
            View cell = ((CalendarAdapter) day[0]).getView((Integer) day[1], null, null);
            int[] shown = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                shown[i] = icon(cell, ids[i]);
            }
            assertArrayEquals("cell " + day[1], (int[]) day[2], shown);
        }
        // 21-10-2021 has no flags: bound into the 20th's view, it clears every icon.
        october.today = new GregorianCalendar(2021, Calendar.OCTOBER, 20);
        // Position 32 is 21 October, bound into the view built for position 31.
        View recycled = october.getView(32, october.getView(31, null, null), null);
        for (int id : ids) {
            assertEquals(View.GONE, recycled.findViewById(id).getVisibility());
        }
        // Nor does it keep the 20th's today background, a header's hidden Tamil date, or a
        // Tamil date when its own day has no row (September 2021 has none).
        assertNull(recycled.getBackground());
        // Position 0 is a header, which hides the Tamil date. Binding 21 October into it must show
        // the Tamil date again, with the value from the database.
        TextView tamil = october.getView(32, october.getView(0, null, null), null).findViewById(R.id.tx_day_tamil);
        assertEquals(View.VISIBLE, tamil.getVisibility());
        assertEquals(new CalendarDatabase(context).findByDate("21-10-2021").tamilDate, tamil.getText().toString());
        // September 2021 starts on Wednesday, so position 14 is 5 September. With no row for that
        // day, the text must be empty rather than 21 October's.
        tamil = grid(Calendar.SEPTEMBER, 2021).getView(14, recycled, null).findViewById(R.id.tx_day_tamil);
        assertEquals("", tamil.getText().toString());
    }
}
