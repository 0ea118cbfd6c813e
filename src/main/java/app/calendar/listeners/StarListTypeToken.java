/*
 * Gson type token for ArrayList<String>, used to read a stored JSON array back as a string list.
 * The activity argument is ignored.
 */
package app.calendar.listeners;

import com.google.gson.reflect.TypeToken;
import com.drarira.tamilcalendar.MainActivity;

import java.util.ArrayList;

public class StarListTypeToken extends TypeToken<ArrayList<String>>
{
    public StarListTypeToken(MainActivity activity)
    {
    }
}
