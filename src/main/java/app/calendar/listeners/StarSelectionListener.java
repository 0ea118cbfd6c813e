/*
 * Keeps a shared list of checked item indices in step with a multi-choice dialog as the user ticks
 * and unticks entries.
 */
package app.calendar.listeners;

import android.content.DialogInterface;

import com.drarira.tamilcalendar.MainActivity;

import java.util.ArrayList;

public class StarSelectionListener implements DialogInterface.OnMultiChoiceClickListener
{
    public final ArrayList selected;

    public StarSelectionListener(MainActivity activity, ArrayList selected)
    {
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean isSelected)
    {
        // remove(Integer.valueOf(i)) removes the value i, not the element at position i. For
        // example, unticking item 3 from [1, 3] leaves [1].
        if(isSelected)
            selected.add(i);
        else if(selected.contains(i))
            selected.remove(Integer.valueOf(i));
    }
}
