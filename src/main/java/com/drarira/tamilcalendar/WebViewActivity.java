/*
 * Displays the HTML passed in the HELP_KEY extra and starts loading an interstitial ad at the same
 * time. AdLoadCallback stores a loaded ad in the activity's interstitialAd field, and
 * onBackPressed reads that field. So the ad appears only if loading finished before back was
 * pressed. Otherwise back returns to MenuActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this
 * screen.
 */
package com.drarira.tamilcalendar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.calendar.listeners.WebViewAdCallback;

/**
 * Shows one menu article, the HELP_KEY text, as HTML. Back goes to the menu, through the
 * interstitial when one loaded.
 */
public class WebViewActivity extends AppCompatActivity {
    public String logTag = WebViewActivity.class.getSimpleName();
    /**
     * Null until a load succeeds, and set back to null when loading fails. onBackPressed uses it
     * to choose between showing the ad and leaving.
     */
    public InterstitialAd interstitialAd;
    public WebView webView;

    /**
     * Interstitial load callback of this screen; the ad's WebViewAdCallback reaches the activity
     * through webViewActivity.
     */
    public static class AdLoadCallback extends InterstitialAdLoadCallback {
        public final WebViewActivity webViewActivity;

        public AdLoadCallback(WebViewActivity webViewActivity) {
            this.webViewActivity = webViewActivity;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            webViewActivity.interstitialAd = ad;
            // The full-screen callback receives this load callback, so it can reach the activity
            // through webViewActivity.
            ad.setFullScreenContentCallback(new WebViewAdCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            Log.i(webViewActivity.logTag, adError.getMessage());
            webViewActivity.interstitialAd = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (WebView) findViewById(R.id.webView);
        String text = getIntent().getStringExtra("HELP_KEY");
        // A null base URL is used, and a missing extra becomes "", so the page loads blank rather
        // than failing.
        webView.loadDataWithBaseURL(null, text == null ? "" : text, "text/html", "utf-8", null);
        InterstitialAd.load(this, getResources().getString(R.string.admob_ad_unit_id_interstitial),
                new AdRequest.Builder().build(), new AdLoadCallback(this));
    }

    @Override
    public void onBackPressed() {
        // While an ad is held, this method only shows it and returns; it neither finishes the
        // screen nor starts the menu.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            return;
        }
        startActivity(new Intent(getApplicationContext(), MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
