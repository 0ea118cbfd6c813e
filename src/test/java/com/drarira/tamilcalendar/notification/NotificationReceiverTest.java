/*
 * Checks the daily notifications: starting the home screen schedules three repeating alarms, and
 * the two receivers, called directly, post notifications built from today's calendar row and the
 * saved star list. writeToday overwrites the Tamil fields of today's row in ez_calendar, and
 * notifications() reads back what was posted. nextSecond recomputes each alarm's expected trigger
 * time, so the test can compare them down to the second. Each test writes today's row before it
 * calls onReceive.
 */
package com.drarira.tamilcalendar.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.drarira.tamilcalendar.MainActivity;
import com.drarira.tamilcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import app.calendar.db.CalendarDatabase;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    /**
     * Robolectric supplies a fresh application, with its own database and preferences, for each
     * test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Writes the Tamil fields of today's row, the row the receivers read. */
    void writeToday(String festival, String chandhirastamam, String peerai) {
        // The UPDATE matches today's date in dd-MM-yyyy form and changes nothing if that row is
        // missing. Month and year are fixed, so the tests can search for them in the text.
        CalendarDatabase helper = new CalendarDatabase(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("UPDATE ez_calendar SET festival=?, tamilDate=?, tamilMonth=?, tamilYear=?, chandhirastamam=?, peerai=? WHERE date=?",
                new Object[]{festival, "20", "புரட்டாசி", "பிலவ", chandhirastamam, peerai,
                        new SimpleDateFormat("dd-MM-yyyy").format(new Date())});
        db.close();
    }

    ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The next hh:01:01 from now, as MainActivity computes it, in whole seconds. */
    static long nextSecond(int hour) {
        // Calendar.getInstance keeps the current milliseconds, so the result is cut to whole
        // seconds to match the alarm times. At 14:30, nextSecond(13) gives 13:01:01 tomorrow and
        // nextSecond(6) gives 06:01:01 tomorrow.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 1);
        // Only a time strictly in the past moves to the next day.
        if (calendar.getTime().compareTo(new Date()) < 0) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    public void homeStartSchedulesTheThreeDailyAlarms() {
        Robolectric.buildActivity(MainActivity.class).setup();
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Each entry is "receiver class@trigger second". The size is checked separately, because
        // the set would merge two identical alarms into one.
        HashSet<String> scheduled = new HashSet<>();
        for (ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            scheduled.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                    + "@" + alarm.getTriggerAtMs() / 1000);
        }
        assertEquals(3, alarms.size());
        assertEquals(new HashSet<>(Arrays.asList(
                NotificationReceiver.class.getName() + "@" + nextSecond(6),
                NotificationReceiverStar.class.getName() + "@" + nextSecond(6),
                NotificationReceiverStar.class.getName() + "@" + nextSecond(13))), scheduled);
    }

    @Test
    public void dailyNotificationShowsTodaysTamilDateAndFestival() {
        // The expected text holds the empty chandhirastamam, and peerai "amavasai" must appear as
        // the amavasai_txt string.
        writeToday("தீபாவளி", "", "amavasai");
        new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class));

        List<Notification> posted = notifications().getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        for (String part : new String[]{"20", "புரட்டாசி", "பிலவ", "தீபாவளி", app.getString(R.string.amavasai_txt)}) {
            assertTrue(text + " lacks " + part, text.contains(part));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification's channel must already be registered with the manager, and
        // tapping the notification must open MainActivity.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void starNotificationNamesTodaysSavedChandhirastamamStar() {
        writeToday("", "திருவாதிரை, புனர்பூசம்", "");
        // Stores the saved star list as an unquoted number list under the key the receiver reads.
        app.getSharedPreferences("sp_ezhuthani_calendar", Context.MODE_PRIVATE).edit()
                .putString("STAR_LIST_NOTIFY", "[0,5]").commit();
        new NotificationReceiverStar().onReceive(app, new Intent(app, NotificationReceiverStar.class));

        assertEquals(1, notifications().size());
        String text = notifications().getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text must name திருவாதிரை and must not contain அஸ்வினி.
        assertTrue(text, text.contains("திருவாதிரை"));
        assertFalse(text, text.contains("அஸ்வினி"));
    }

    @Test
    public void starNotificationPostsNothingWithoutSavedOrMatchingStars() {
        writeToday("", "திருவாதிரை, புனர்பூசம்", "");
        // With no saved list, nothing is posted.
        new NotificationReceiverStar().onReceive(app, new Intent(app, NotificationReceiverStar.class));
        assertEquals(0, notifications().size());

        app.getSharedPreferences("sp_ezhuthani_calendar", Context.MODE_PRIVATE).edit()
                .putString("STAR_LIST_NOTIFY", "[\"0\",\"7\"]").commit();
        new NotificationReceiverStar().onReceive(app, new Intent(app, NotificationReceiverStar.class));
        assertEquals(0, notifications().size());
    }
}
