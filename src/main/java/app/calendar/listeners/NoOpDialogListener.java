/*
 * Dialog button handler that does nothing; the dialog's own default handling is left to decide
 * what happens on the click.
 */
package app.calendar.listeners;

import android.content.DialogInterface;

import com.drarira.tamilcalendar.MainActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener
{
    public NoOpDialogListener(MainActivity activity)
    {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
