package app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * String, date-name and connectivity helpers shared by the screens.
 */
public class StringUtils {
    /**
     * The bitmap CalendarActivity showed last; CalendarFullScreenActivity shows it.
     */
    public static Bitmap calendarBitmap;

    public static final String[] englishMonths = {"january", "february", "march", "april", "may", "june",
            "july", "august", "september", "october", "november", "december"};
    public static final String[] tamilMonths = {"ஜனவரி", "பிப்ரவரி", "மார்ச்", "ஏப்ரல்", "மே", "ஜூன்",
            "ஜூலை", "ஆகஸ்ட்", "செப்டம்பர்", "அக்டோபர்", "நவம்பர்", "டிசம்பர்"};
    public static final String[] englishDays = {"sunday", "monday", "tuesday", "wednesday", "thursday",
            "friday", "saturday"};
    public static final String[] tamilDays = {"ஞாயிறு", "திங்கள்", "செவ்வாய்", "புதன்", "வியாழன்",
            "வெள்ளி", "சனி"};

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Zero-based month index ("9") to the lower-case English name ("october"); "" when it is not
     * one.
     */
    public static String getEnglishMonth(String monthIndex) {
        try {
            return englishMonths[Integer.parseInt(monthIndex.trim())];
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * "october" to "October".
     */
    public static String getDisplayMonth(String month) {
        if (isEmpty(month)) {
            return "";
        }
        return month.substring(0, 1).toUpperCase(Locale.ENGLISH) + month.substring(1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * A dd-MM-yyyy date ("07-10-2021") to its day of the month ("7").
     */
    public static String formatDate(String date) {
        try {
            return String.valueOf(Integer.parseInt(date.trim().split("-")[0]));
        } catch (RuntimeException e) {
            return emptyIfNull(date);
        }
    }

    public static String formatDay(String day) {
        return translate(day, englishDays, tamilDays);
    }

    /**
     * "Thursday" to the Tamil weekday.
     */
    public static String toTamilDay(String day) {
        return formatDay(day);
    }

    /**
     * "October" to the English month written in Tamil.
     */
    public static String toTamilMonth(String month) {
        return translate(month, englishMonths, tamilMonths);
    }

    /**
     * The name at the matching index of to, ignoring case; the value itself when it is not in from.
     */
    public static String translate(String value, String[] from, String[] to) {
        for (int i = 0; i < from.length; i++) {
            if (from[i].equalsIgnoreCase(emptyIfNull(value).trim())) {
                return to[i];
            }
        }
        return emptyIfNull(value);
    }
}
