package app.calendar.listeners;

import android.util.Log;

import com.drarira.tamilcalendar.MainActivity;

import d.b.b.c.a.g.r;

/**
 * Logs the outcome only. Neither branch changes any activity state, so later steps run the same
 * either way.
 */
public final class ReviewResultLogger implements d.b.b.c.a.g.a {

    public final MainActivity activity;

    public ReviewResultLogger(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(r task) {
        if (task.c()) {
            Log.i(activity.logTag, "ReviewInfo Review Successful");
        } else {
            Log.i(activity.logTag, "ReviewInfo Review Error");
        }
    }
}
