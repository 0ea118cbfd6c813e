/*
 * Save button handler for the star notification dialog. It refuses an empty selection, and
 * otherwise stores the chosen list as JSON under "STAR_LIST_NOTIFY" and closes the dialog.
 */
package app.calendar.listeners;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarira.tamilcalendar.MainActivity;
import com.drarira.tamilcalendar.R;

import java.util.ArrayList;

public class SaveStarListListener implements View.OnClickListener
{
    public final MainActivity activity;
    public final ArrayList stars;
    public final SharedPreferences prefs;
    public final AlertDialog dialog;

    public SaveStarListListener(MainActivity activity, ArrayList stars, SharedPreferences prefs, AlertDialog dialog)
    {
        this.activity = activity;
        this.stars = stars;
        this.prefs = prefs;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // With nothing selected, a toast is shown and the method returns before saving, so the
        // dialog stays open.
        if(stars.size() <= 0)
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.at_least_select_one_star), Toast.LENGTH_LONG).show();
            return;
        }
        Gson gson = new Gson();
        // Gson writes the raw list as a JSON array, so integer entries 0 and 4 become "[0,4]".
        // StarListTypeToken reads a list back as strings.
        String starsSave = gson.toJson(stars);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("STAR_LIST_NOTIFY", starsSave);
        // Synchronous commit makes sure the list is stored before the dialog disappears.
        editor.commit();
        dialog.dismiss();
    }
}
