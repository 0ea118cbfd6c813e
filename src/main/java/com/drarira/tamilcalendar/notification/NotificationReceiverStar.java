/*
 * Reads the star indexes saved in preferences as JSON and maps each one to a name in
 * R.array.star_list. It compares these names with today's chandhirastamam stars from
 * NotificationReceiver.findToday. Matching names are joined with commas and posted through
 * NotificationReceiver.post under this class's own notification ID.
 */
package com.drarira.tamilcalendar.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarira.tamilcalendar.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.calendar.listeners.StarListTypeToken;
import app.calendar.model.CalendarDay;
import app.common.util.StringUtils;

/**
 * Star alarms (06:01 and 13:01): when today's chandhirastamam names a star saved from the bell
 * dialog, posts a notification naming those stars. Posts nothing otherwise.
 */
public class NotificationReceiverStar extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        String starsJSON = context.getSharedPreferences("sp_ezhuthani_calendar", Context.MODE_PRIVATE).getString("STAR_LIST_NOTIFY", null);
        if (starsJSON == null) {
            return;
        }
        // Each saved entry is an index into star_list stored as a string. Entries must parse as
        // integers within that array's range for the loop below.
        ArrayList<String> savedStars = new Gson().fromJson(starsJSON, new StarListTypeToken(null).getType());
        CalendarDay today = NotificationReceiver.findToday(context);
        if (savedStars == null || today == null || StringUtils.isEmpty(today.chandhirastamam)) {
            return;
        }
        // The pattern absorbs spaces around each comma, so "A , B" gives ["A", "B"] and names
        // compare exactly with star_list.
        List<String> todayStars = Arrays.asList(today.chandhirastamam.trim().split("\\s*,\\s*"));
        String[] starNames = context.getResources().getStringArray(R.array.star_list);
        StringBuilder matched = new StringBuilder();
        for (String index : savedStars) {
            String star = starNames[Integer.parseInt(index)];
            if (todayStars.contains(star)) {
                // The separator goes before every name except the first, giving "X, Y".
                matched.append(matched.length() > 0 ? ", " : "").append(star);
            }
        }
        if (matched.length() > 0) {
            NotificationReceiver.post(context, NOTIFICATION_ID, "சந்திராஷ்டமம்: " + matched);
        }
    }
}
