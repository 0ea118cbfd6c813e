/*
 * Handles interstitial events for the main screen through the MainActivity.AdLoadCallback passed
 * in. Showing the ad clears the activity's interstitialAd field, and dismissing it closes the
 * activity without starting another screen.
 */
package app.calendar.listeners;

import android.util.Log;

import com.drarira.tamilcalendar.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MainAdCallback extends FullScreenContentCallback
{
    public final MainActivity.AdLoadCallback owner;

    public MainAdCallback(MainActivity.AdLoadCallback owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        Log.d("TAG", "The ad was dismissed.");
        // Finishes MainActivity once this callback fires; onAdFailedToShowFullScreenContent only logs and leaves the activity
        // open.
        owner.mainActivity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        // Clears the interstitial reference once the ad is displayed, so the field is null from
        // then on.
        owner.mainActivity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
