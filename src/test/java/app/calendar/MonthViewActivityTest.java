/*
 * Robolectric tests that drive MonthViewActivity directly. Each test builds a fresh activity and
 * picks a month by setting its calendar field and calling refreshCalendar. It then checks the
 * header text, the festival RecyclerView, the observance lines and grid cells built by the
 * adapter. Expected values come from the stored data for October 2021, the first month navigation
 * allows, through December 2022, the last. Taps go through performItemClick on views the adapter
 * creates, and started activities are read from Robolectric's shadow.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarira.tamilcalendar.MainActivity;
import com.drarira.tamilcalendar.MonthViewActivity;
import com.drarira.tamilcalendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MonthViewActivityTest {

    ActivityController<MonthViewActivity> controller;
    MonthViewActivity activity;

    @Before
    public void start() {
        // setup runs create, start and resume, so the views and an initial month exist before each
        // test.
        controller = Robolectric.buildActivity(MonthViewActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void finish() {
        // Tears the activity down so no state carries into the next test.
        controller.close();
    }

    void show(int year, int month) {
        // Day 1 keeps the month change from rolling over, such as from the 31st into a shorter
        // month.
        activity.calendar.set(year, month, 1);
        activity.refreshCalendar();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    View cell(int position) {
        // A fresh view with nothing recycled, so it reflects only this position.
        return activity.monthGridView.getAdapter().getView(position, null, activity.monthGridView);
    }

    void tap(int position) {
        // The position also serves as the row id.
        activity.monthGridView.performItemClick(cell(position), position, position);
    }

    @Test
    public void showsTheMonthWithItsDaysFestivalsAndObservances() {
        show(2021, Calendar.OCTOBER);
        assertEquals("October 2021", text(R.id.month_date_display));
        assertEquals("புரட்டாசி - ஐப்பசி", text(R.id.month_tamil_display));

        RecyclerView festivals = activity.festivalsRecycler;
        // The RecyclerView is measured and laid out by hand so its rows exist as children before
        // they are counted. The unbounded height lets every row be laid out.
        festivals.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        festivals.layout(0, 0, 480, festivals.getMeasuredHeight());
        // Each row pairs a festival name with "day, weekday" in Tamil. Two festivals on one day
        // share a single row, joined by a comma.
        String[][] rows = {{"மகாளய அமாவாசை", "6, புதன்"}, {"துர்காஷ்டமி", "13, புதன்"},
                {"ஆயுத பூஜை, சரஸ்வதி பூஜை", "14, வியாழன்"}, {"அன்னாபிஷேகம்", "20, புதன்"}};
        assertEquals(rows.length, festivals.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            View row = festivals.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.message_button)).getText().toString());
        }

        int[][] lines = {{R.id.pournami_date, R.id.pournami_lrt}, {R.id.amavasai_date, R.id.amavasai_lrt},
                {R.id.kiruthikai_date, R.id.kiruthikai_lrt}, {R.id.shasti_date, R.id.shasti_lrt},
                {R.id.prathdhosam_date, R.id.prathdhosam_lrt},
                {R.id.sangadakharaSadhurthi_date, R.id.sangadakharaSadhurthi_lrt},
                {R.id.sadhurthi_date, R.id.sadhurthi_lrt}, {R.id.yegadhasi_date, R.id.yegadhasi_lrt},
                {R.id.sivaRathri_date, R.id.sivaRathri_lrt}, {R.id.ashtami_date, R.id.ashtami_lrt},
                {R.id.navami_date, R.id.navami_lrt}};
        // Follows the order of lines. The empty entry is shasti, which has no date in October 2021
        // yet stays visible. Two dates in one month are joined with ", ".
        String[] days = {"20 புதன்", "6 புதன்", "23 சனி", "", "17 ஞாயிறு", "24 ஞாயிறு", "9 சனி",
                "16 சனி", "17 ஞாயிறு", "13 புதன், 28 வியாழன்", "14 வியாழன்"};
        for (int i = 0; i < lines.length; i++) {
            assertEquals(days[i], text(lines[i][0]));
            assertEquals(View.VISIBLE, activity.findViewById(lines[i][1]).getVisibility());
        }

        // 01-10-2021 is a Friday: 7 headers and 5 leading days, so day d sits at 11 + d.
        assertEquals(49, activity.monthGridView.getAdapter().getCount());
        // 11 + 20 = 31, the cell for 20 October, the full moon.
        View pournami = cell(31);
        assertEquals("20", ((TextView) pournami.findViewById(R.id.tx_day)).getText().toString());
        // The Tamil day of the month shown in the cell, 3 here.
        assertEquals("3", ((TextView) pournami.findViewById(R.id.tx_day_tamil)).getText().toString());
        assertEquals(View.VISIBLE, pournami.findViewById(R.id.peerai_val_month).getVisibility());
        assertEquals(View.VISIBLE, pournami.findViewById(R.id.mookurtha_naal_month).getVisibility());
        // This day has no kiruthikai flag, so that icon is gone.
        assertEquals(View.GONE, pournami.findViewById(R.id.kiruthikai_val_month).getVisibility());
    }

    @Test
    public void navigationStaysWithinOctober2021ToDecember2022() {
        show(2021, Calendar.OCTOBER);
        // October 2021 is the first month, so there is no way back.
        assertEquals(View.INVISIBLE, activity.prevButton.getVisibility());
        assertEquals(View.VISIBLE, activity.nextButton.getVisibility());
        activity.nextButton.performClick();
        assertEquals("November 2021", text(R.id.month_date_display));
        assertEquals("ஐப்பசி - கார்த்திகை", text(R.id.month_tamil_display));
        assertEquals(View.VISIBLE, activity.prevButton.getVisibility());
        activity.prevButton.performClick();
        assertEquals("October 2021", text(R.id.month_date_display));
        assertEquals(View.INVISIBLE, activity.prevButton.getVisibility());

        // Moving forward from December must cross into the next year.
        show(2021, Calendar.DECEMBER);
        activity.nextButton.performClick();
        assertEquals("January 2022", text(R.id.month_date_display));
        show(2022, Calendar.NOVEMBER);
        activity.nextButton.performClick();
        assertEquals("December 2022", text(R.id.month_date_display));
        // December 2022 is the last month, so next hides while previous stays.
        assertEquals(View.INVISIBLE, activity.nextButton.getVisibility());
        assertEquals(View.VISIBLE, activity.prevButton.getVisibility());

        // Today's month is drawn when it lies in the covered span; otherwise the screen stays.
        Calendar now = Calendar.getInstance();
        // The calendar moves to today's month even outside the span; only the displayed text then
        // stays at December 2022.
        activity.currentMonthButton.performClick();
        assertEquals(now.get(Calendar.YEAR), activity.calendar.get(Calendar.YEAR));
        assertEquals(now.get(Calendar.MONTH), activity.calendar.get(Calendar.MONTH));
        boolean covered = now.get(Calendar.YEAR) == 2022
                || now.get(Calendar.YEAR) == 2021 && now.get(Calendar.MONTH) >= Calendar.OCTOBER;
        assertEquals(covered ? new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(now.getTime())
                : "December 2022", text(R.id.month_date_display));
    }

    @Test
    public void tapOnADayOfTheMonthOpensHomeAtThatDate() {
        // 01-02-2022 is a Tuesday: 2 leading days (30, 31 January), 5 trailing (1-5 March).
        show(2022, Calendar.FEBRUARY);
        // Position 0 is a header, 8 is 31 January and 37 is 1 March. None of these taps starts
        // anything.
        tap(0);
        tap(8);
        tap(37);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With two leading days, day d sits at 8 + d, so 14 is 6 February. It is passed in
        // dd-MM-yyyy form.
        tap(14);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("06-02-2022", started.getStringExtra("DATE_KEY"));
        // The tap started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backGoesHomeAndClosesTheMonthView() {
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only the CLEAR_TOP bit is checked, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());
    }
}
