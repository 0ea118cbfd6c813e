package app.calendar.listeners;

import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.drarira.tamilcalendar.MainActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewInfoCallback implements OnCompleteListener {

    public final MainActivity activity;

    public ReviewInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        // Only when isSuccessful() is true is the getResult() value stored in activity.reviewInfo; otherwise that
        // field is left unchanged.
        if (task.isSuccessful()) {
            activity.reviewInfo = (ReviewInfo) task.getResult();
        } else {
            Log.i(activity.logTag, "ReviewInfo There was some problem");
        }
    }
}
