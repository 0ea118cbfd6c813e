/*
 * Handles interstitial events for the web view screen through the WebViewActivity.AdLoadCallback
 * passed in. Showing the ad clears the activity's interstitialAd field, and a show failure only
 * logs.
 */
package app.calendar.listeners;

import android.content.Intent;
import android.util.Log;

import com.drarira.tamilcalendar.MenuActivity;
import com.drarira.tamilcalendar.WebViewActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class WebViewAdCallback extends FullScreenContentCallback
{
    public final WebViewActivity.AdLoadCallback owner;

    public WebViewAdCallback(WebViewActivity.AdLoadCallback owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        Log.d("TAG", "The ad was dismissed.");
        // After dismissal, MenuActivity is started with FLAG_ACTIVITY_CLEAR_TOP, so an existing
        // menu instance in the task is brought forward with the activities above it cleared. The
        // web view screen then finishes.
        owner.webViewActivity.startActivity(new Intent(owner.webViewActivity.getApplicationContext(), MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        owner.webViewActivity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        // Clears the interstitial reference as soon as the ad is displayed.
        owner.webViewActivity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
