package com.drarira.tamilcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.calendar.model.CalendarDay;
import app.common.util.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Fragment currentPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("pageNo") == activity.daySlider.getCurrentItem()) {
                return fragment;
            }
        }
        throw new AssertionError("no page for the current item");
    }

    @Test
    public void launcherStartOpensTodaysPage() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup()) {
            MainActivity activity = controller.get();
            CalendarDay today = activity.dbHelper.findByDate(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
            assertEquals(today.id - 1, activity.daySlider.getCurrentItem());
            TextView weekday = currentPage(activity).getView().findViewById(R.id.tamil_day);
            assertEquals(StringUtils.toTamilDay(today.dayName), weekday.getText().toString());
        }
    }
}
