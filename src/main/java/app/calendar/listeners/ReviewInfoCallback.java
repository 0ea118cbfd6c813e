package app.calendar.listeners;

import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.drarira.tamilcalendar.MainActivity;

import d.b.b.c.a.g.r;

public final class ReviewInfoCallback implements d.b.b.c.a.g.a {

    public final MainActivity activity;

    public ReviewInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(r task) {
        // Only when c() is true is the b() result stored in activity.reviewInfo; otherwise that
        // field is left unchanged.
        if (task.c()) {
            activity.reviewInfo = (ReviewInfo) task.b();
        } else {
            Log.i(activity.logTag, "ReviewInfo There was some problem");
        }
    }
}
