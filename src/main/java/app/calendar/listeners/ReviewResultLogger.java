/*
 * Completion listener for the in-app review flow task. It logs success or failure under the
 * activity's logTag and changes no state.
 */
package app.calendar.listeners;

import android.util.Log;

import com.drarira.tamilcalendar.MainActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewResultLogger implements OnCompleteListener {

    public final MainActivity activity;

    public ReviewResultLogger(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            Log.i(activity.logTag, "ReviewInfo Review Successful");
        } else {
            Log.i(activity.logTag, "ReviewInfo Review Error");
        }
    }
}
