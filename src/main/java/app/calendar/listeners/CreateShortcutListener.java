/*
 * Dialog button handler that adds a home-screen launcher shortcut that opens MainActivity, then
 * records the shortcut in preferences and closes the dialog. On API 26 and up it asks
 * ShortcutManager to pin the shortcut. On older releases it sends the legacy launcher install
 * broadcast. RemoveShortcutListener undoes both paths using the same id, name and target intent.
 */
package app.calendar.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.drarira.tamilcalendar.MainActivity;
import com.drarira.tamilcalendar.R;

public class CreateShortcutListener implements DialogInterface.OnClickListener
{
    public final SharedPreferences prefs;
    public final MainActivity activity;

    public CreateShortcutListener(MainActivity activity, SharedPreferences prefs)
    {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        Context context = activity.getApplicationContext();
        final String action = Intent.ACTION_MAIN;
        Intent shortcutIntent = new Intent(context, MainActivity.class);
        shortcutIntent.setAction(action);
        // Pinned shortcuts exist only from API 26 (O), so older devices fall through to the
        // broadcast path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The id here must match the one RemoveShortcutListener disables, or removal would
            // miss this shortcut.
            ShortcutInfo shortcut = new ShortcutInfo.Builder(activity.getApplicationContext(), "ez_tamil_calendar_shortcut").setIntent(shortcutIntent).setShortLabel(activity.getString(R.string.app_name_short)).setIcon(Icon.createWithResource(activity.getApplicationContext(), R.drawable.application_icon)).build();

            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            // With no ShortcutManager, no pin request is made, yet the preference below is still
            // set to true.
            if (manager != null)
            {
                // A null result callback means this code is never told whether the user accepted
                // the pin prompt.
                manager.requestPinShortcut(shortcut, null);
            }
        }
        else
        {
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name_short));
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.application_icon));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            // The "duplicate" extra set to false asks the launcher not to add a second copy if one
            // already exists.
            addIntent.putExtra("duplicate", false);
            context.sendBroadcast(addIntent);
        }
        // The "isShortcut" flag is written as true on both paths whether or not the launcher
        // actually added the shortcut. commit() writes synchronously before the dialog closes.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isShortcut", true);
        editor.commit();
        dialogInterface.dismiss();
    }
}
