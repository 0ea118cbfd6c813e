package app.calendar.listeners;

import android.content.Intent;
import android.util.Log;

import com.drarira.tamilcalendar.CalendarActivity;
import com.drarira.tamilcalendar.MainActivity;

import d.b.b.a.a.a;
import d.b.b.a.a.j;

public class CalendarAdCallback extends j
{
    public final CalendarActivity.AdLoadCallback owner;

    public CalendarAdCallback(CalendarActivity.AdLoadCallback owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void a()
    {
        Log.d("TAG", "The ad was dismissed.");
        // Opens MainActivity through the application context once this callback fires; b() never
        // navigates.
        owner.calendarActivity.startActivity(new Intent(owner.calendarActivity.getApplicationContext(), MainActivity.class));
    }

    @Override
    public void b(a adError)
    {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c()
    {
        // Drops the activity's reference to this interstitial ad; the activity must load a new one
        // to show another.
        owner.calendarActivity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
