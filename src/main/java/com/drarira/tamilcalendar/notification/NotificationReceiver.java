/*
 * Builds and posts the daily notification from today's calendar row. findToday opens
 * CalendarDatabase, looks up the device's current date as dd-MM-yyyy, and closes the database
 * again. onReceive then joins the Tamil date, the festivals, the moon phase and each set
 * observance, one per line, and hands the text to post. post creates the channel on Android O and
 * later, then notifies. NotificationReceiverStar also calls post with its own ID, so the two
 * notifications do not replace each other.
 */
package com.drarira.tamilcalendar.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.drarira.tamilcalendar.MainActivity;
import com.drarira.tamilcalendar.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.calendar.db.CalendarDatabase;
import app.calendar.model.CalendarDay;
import app.common.util.StringUtils;

/**
 * Daily alarm (06:01): posts today's Tamil date with its festival and special days.
 */
public class NotificationReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "tamil_calendar_daily";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        CalendarDay today = findToday(context);
        if (today == null) {
            // With no row for today, nothing is posted.
            return;
        }
        // Date, month and year are joined with spaces, and null parts become empty strings. The
        // final trim removes only the spaces this leaves at the ends.
        StringBuilder text = new StringBuilder(StringUtils.emptyIfNull(today.tamilDate) + " " + StringUtils.emptyIfNull(today.tamilMonth) + " " + StringUtils.emptyIfNull(today.tamilYear));
        if (!StringUtils.isEmpty(today.festivals)) {
            text.append("\n").append(today.festivals);
        }
        // The two moon phases are checked with else-if, so at most one moon-phase line is added.
        if ("amavasai".equalsIgnoreCase(today.moonPhase)) {
            text.append("\n").append(context.getString(R.string.amavasai_txt));
        } else if ("pournami".equalsIgnoreCase(today.moonPhase)) {
            text.append("\n").append(context.getString(R.string.pournami_txt));
        }
        // flags and labels are parallel arrays: index i of one belongs with index i of the other.
        // Any change must edit both at the same position.
        String[] flags = {today.sangadakharaSadhurthi, today.sadhurthi, today.shasti, today.ekadesi, today.pradosham,
                today.sivaRathri, today.karthikai, today.karinaal, today.ashtami, today.navami};
        int[] labels = {R.string.sangadakhara_sadhurthi_txt, R.string.sadhurthi_txt, R.string.shasti_txt, R.string.eka_desi_txt,
                R.string.pradosha_txt, R.string.siva_rathri_one, R.string.kiruthikai, R.string.karinaal_txt, R.string.ashtami_txt, R.string.navami_txt};
        for (int i = 0; i < flags.length; i++) {
            // Only exactly "1" adds a line; "2", null or anything else adds nothing.
            if ("1".equals(flags[i])) {
                text.append("\n").append(context.getString(labels[i]));
            }
        }
        post(context, NOTIFICATION_ID, text.toString().trim());
    }

    /**
     * Today's ez_calendar row, or null when the data has none.
     */
    public static CalendarDay findToday(Context context) {
        CalendarDatabase database = new CalendarDatabase(context.getApplicationContext());
        // SimpleDateFormat uses the default locale and time zone, so "today" follows the device
        // clock. The pattern must match the stored form, as in "07-10-2021".
        CalendarDay today = database.findByDate(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        // Each call opens and closes its own database before returning the row.
        database.closeDatabase();
        return today;
    }

    /**
     * Posts on the app's one channel, created first; a tap opens MainActivity.
     */
    public static void post(Context context, int id, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating a channel that already exists with the
            // same ID does not add a second one, so this runs on every post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, MainActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id doubles as the request code, which keeps the daily and star
        // notifications on separate pending intents. FLAG_UPDATE_CURRENT reuses the existing one
        // for a repeat id.
        PendingIntent tap = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // BigTextStyle lets the multi-line text expand; the content text alone shows as a single
        // line.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.application_icon)
                .setContentTitle(context.getString(R.string.app_name_short))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
