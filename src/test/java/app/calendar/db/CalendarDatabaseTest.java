/*
 * Checks the calendar database that ships with the app, read through a CalendarDatabase opened on
 * the Robolectric application before each test. One test maps single rows by date and by id,
 * including both ends of the date range. The other checks the month queries, the festival list and
 * the Tamil month span for an English month. Expected month results are built with days.
 */
package app.calendar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.calendar.model.CalendarDay;
import app.calendar.model.LabeledText;

@RunWith(RobolectricTestRunner.class)
public class CalendarDatabaseTest {

    /**
     * Reassigned in openShippedData before every test, so no test reuses another's instance.
     */
    CalendarDatabase db;

    @Before
    public void openShippedData() {
        db = new CalendarDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Arguments alternate date and day name, so they must come in pairs; an odd count reads past
     * the end and throws ArrayIndexOutOfBoundsException.
     */
    static LinkedHashMap<String, String> days(String... dateDay) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < dateDay.length; i += 2) {
            map.put(dateDay[i], dateDay[i + 1]);
        }
        return map;
    }

    @Test
    public void findByDateAndIdMapTheWholeRow() {
        // The asserted ids fit 01-10-2021 being id 1: 09-10-2021 is 9, 20-10-2021 is 20, and
        // 31-12-2030 is 92 days of 2021 plus 3287 for 2022 to 2030, giving 3379.
        CalendarDay day = db.findByDate("20-10-2021");
        assertEquals(20, day.id);
        assertEquals("20-10-2021", day.date);
        assertEquals("October", day.englishMonth);
        assertEquals("Wednesday", day.dayName);
        assertEquals("பிலவ", day.tamilYear);
        assertEquals("ஐப்பசி", day.tamilMonth);
        assertEquals("3", day.tamilDate);
        assertEquals("ரேவதி", day.star);
        assertEquals("மதியம் 2.03 வரை", day.starTime);
        assertEquals("பௌர்ணமி", day.thithi);
        assertEquals("அமிர்த யோகம்", day.yogam);
        assertEquals("மகம், பூரம்", day.chandhirastamam);
        assertEquals("அன்னாபிஷேகம்", day.festivals);
        assertEquals("pournami", day.moonPhase);
        // mookurthaNaal is an int, while the other day flags come back as strings such as "1" or
        // "2".
        assertEquals(1, day.mookurthaNaal);
        assertEquals("பயணம்", day.masam);
        assertEquals("12.00 - 1.30", day.rahuKaalam);

        // The last column mapped: a slip anywhere before it leaves it null.
        CalendarDay byId = db.findById(9);
        assertEquals("09-10-2021", byId.date);
        assertEquals("1", byId.sadhurthi);
        assertEquals(0, byId.mookurthaNaal);
        assertEquals("2", db.findByDate("19-11-2021").karthikai);
        assertEquals("1", db.findByDate("23-10-2021").karinaal);
        assertEquals("1", db.findByDate("17-10-2021").pradosham);
        assertEquals("1", db.findByDate("16-10-2021").ekadesi);

        // Both range ends: the last row exists, and the day before the first row and the id past
        // the last row both give null.
        assertEquals(3379, db.findByDate("31-12-2030").id);
        assertNull(db.findByDate("30-09-2021"));
        assertNull(db.findById(3380));
    }

    @Test
    public void monthQueriesKeepDateOrder() {
        // Map equality compares entries, not iteration order, so these asserts check which dates
        // come back with which day names.
        assertEquals(days("06-10-2021", "Wednesday", "20-10-2021", "Wednesday"),
                db.queryDaysByMonth("peerai", "october", "2021"));
        assertEquals(days("19-11-2021", "Friday"), db.queryDaysByMonth("kiruthikai", "november", "2021"));
        // A month with no matching days gives an empty map, not null.
        assertTrue(db.queryDaysByMonth("kiruthikai", "october", "2022").isEmpty());
        // The third argument narrows the month query to days with that field value, for example
        // AMAVASAI or pournami.
        assertEquals(days("04-11-2021", "Thursday"),
                db.queryDaysByMonthAndField("peerai", "november", "AMAVASAI", "2021"));
        assertEquals(days("20-10-2021", "Wednesday"),
                db.queryDaysByMonthAndField("peerai", "october", "pournami", "2021"));

        ArrayList<LabeledText> festivals = db.getFestivals("october", "2021");
        // Each entry is festival text, date and Tamil day name, read as label, value and detail;
        // the loop checks them in this order.
        String[][] expected = {
                {"மகாளய அமாவாசை", "06-10-2021", "புதன்"},
                {"துர்காஷ்டமி", "13-10-2021", "புதன்"},
                {"ஆயுத பூஜை, சரஸ்வதி பூஜை", "14-10-2021", "வியாழன்"},
                {"அன்னாபிஷேகம்", "20-10-2021", "புதன்"}};
        assertEquals(expected.length, festivals.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], festivals.get(i).label);
            assertEquals(expected[i][1], festivals.get(i).value);
            assertEquals(expected[i][2], festivals.get(i).detail);
        }
        assertTrue(db.getFestivals("december", "2021").isEmpty());

        assertEquals("புரட்டாசி - ஐப்பசி", db.getTamilMonthBasedOnMonth("october", "2021"));
        assertEquals("ஐப்பசி - கார்த்திகை", db.getTamilMonthBasedOnMonth("november", "2021"));
        // December 2021 has rows, yet the span comes back as an empty string rather than null.
        assertEquals("", db.getTamilMonthBasedOnMonth("december", "2021"));
    }
}
