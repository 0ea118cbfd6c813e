/*
 * Dialog button handler that only closes its dialog; the MainActivity argument is accepted but not
 * kept.
 */
package app.calendar.listeners;

import android.content.DialogInterface;

import com.drarira.tamilcalendar.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
    public DismissDialogListener(MainActivity activity)
    {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
