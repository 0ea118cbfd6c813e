/*
 * Handles full-screen interstitial events for the calendar screen and reaches that activity
 * through the CalendarActivity.AdLoadCallback passed in. When the ad appears it clears the
 * activity's interstitialAd field, and when the user dismisses it the screen hands control back to
 * MainActivity. A failure to show only logs.
 */
package app.calendar.listeners;

import android.content.Intent;
import android.util.Log;

import com.drarira.tamilcalendar.CalendarActivity;
import com.drarira.tamilcalendar.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class CalendarAdCallback extends FullScreenContentCallback
{
    /**
     * Load callback that created this listener; its calendarActivity field is the screen every
     * handler acts on.
     */
    public final CalendarActivity.AdLoadCallback owner;

    public CalendarAdCallback(CalendarActivity.AdLoadCallback owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        Log.d("TAG", "The ad was dismissed.");
        // Opens MainActivity through the application context once this callback fires, and the
        // calendar screen finishes; onAdFailedToShowFullScreenContent never navigates.
        owner.calendarActivity.startActivity(new Intent(owner.calendarActivity.getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        owner.calendarActivity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        // Drops the activity's interstitial reference as soon as the ad is on screen, so the field
        // reads null from then on.
        owner.calendarActivity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
