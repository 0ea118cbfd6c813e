/*
 * Checks StringUtils' conversions. Zero-based month indexes become English names, and out-of-range
 * or non-numeric indexes give "". Names are capitalised for display. English months and weekdays
 * become Tamil, ignoring case and trailing spaces, while unknown names pass through unchanged. The
 * day of the month is taken from dd-MM-yyyy without its leading zero. isEmpty treats null and
 * blank text as empty.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.util.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void monthAndDayNamesConvertBothWays() {
        assertEquals("january", StringUtils.getEnglishMonth("0"));
        assertEquals("october", StringUtils.getEnglishMonth("9"));
        assertEquals("december", StringUtils.getEnglishMonth("11"));
        // 12 is one past december's index of 11, so it is out of range.
        assertEquals("", StringUtils.getEnglishMonth("12"));
        assertEquals("", StringUtils.getEnglishMonth("x"));
        assertEquals("October", StringUtils.getDisplayMonth("october"));
        assertEquals("", StringUtils.getDisplayMonth(""));
        assertEquals("அக்டோபர்", StringUtils.toTamilMonth("October"));
        assertEquals("ஜனவரி", StringUtils.toTamilMonth("JANUARY"));

        assertEquals("7", StringUtils.formatDate("07-10-2021"));
        assertEquals("20", StringUtils.formatDate("20-10-2021"));
        assertEquals("ஞாயிறு", StringUtils.formatDay("Sunday"));
        // The trailing space is trimmed before matching.
        assertEquals("சனி", StringUtils.formatDay("saturday "));
        assertEquals("வியாழன்", StringUtils.toTamilDay("Thursday"));
        assertEquals("Funday", StringUtils.formatDay("Funday"));

        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(" "));
        assertFalse(StringUtils.isEmpty("a"));
    }
}
