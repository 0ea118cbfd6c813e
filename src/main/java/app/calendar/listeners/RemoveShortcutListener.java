/*
 * Dialog button handler that takes away the launcher shortcut made by CreateShortcutListener, sets
 * the "isShortcut" preference to false and closes the dialog. On API 26 and up it works through
 * ShortcutManager. Older releases use the legacy uninstall broadcast. The preference is cleared on
 * both paths without any confirmation from the launcher.
 */
package app.calendar.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.os.Build;

import com.drarira.tamilcalendar.MainActivity;
import com.drarira.tamilcalendar.R;

import java.util.Arrays;

public class RemoveShortcutListener implements DialogInterface.OnClickListener
{
    public final SharedPreferences prefs;
    public final MainActivity activity;

    public RemoveShortcutListener(MainActivity activity, SharedPreferences prefs)
    {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        Context context = activity.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Pinned shortcuts cannot be deleted by the app, only disabled by id, so the id must
            // match the one used when pinning. Dynamic shortcuts are then removed as well.
            ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
            manager.disableShortcuts(Arrays.asList("ez_tamil_calendar_shortcut"));
            manager.removeAllDynamicShortcuts();
        }
        else
        {
            // Below API 26, removal goes through the legacy uninstall broadcast. The launcher
            // matches it on the name and target intent, so both are the ones
            // CreateShortcutListener installs.
            final String action = Intent.ACTION_MAIN;
            Intent shortcutIntent = new Intent(context, MainActivity.class);
            shortcutIntent.setAction(action);
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name_short));
            addIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            context.sendBroadcast(addIntent);
        }
        // commit() stores the false flag synchronously before the dialog is dismissed.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isShortcut", false);
        editor.commit();
        dialogInterface.dismiss();
    }
}
