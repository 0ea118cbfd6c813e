package app.calendar.listeners;

import android.util.Log;

import com.drarira.tamilcalendar.MainActivity;

import d.b.b.a.a.a;
import d.b.b.a.a.j;

public class MainAdCallback extends j
{
    public final MainActivity.AdLoadCallback owner;

    public MainAdCallback(MainActivity.AdLoadCallback owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void a()
    {
        Log.d("TAG", "The ad was dismissed.");
        // Finishes MainActivity once this callback fires; b() only logs and leaves the activity
        // open.
        owner.mainActivity.finish();
    }

    @Override
    public void b(a adError)
    {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c()
    {
        // Clears the activity's interstitialAd reference so the shown ad object is not kept.
        owner.mainActivity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
