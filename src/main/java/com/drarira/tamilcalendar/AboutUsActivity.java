/*
 * Shows the about screen in portrait, applies two asset fonts to its text views, and wires
 * clickable rows that open app store pages. The rating row first tries a market: link for this
 * package and falls back to the web listing if no activity handles that link. The share row sends
 * the same web listing as plain text through a chooser. Back does not just pop this screen; it
 * brings up MainActivity and finishes this one.
 */
package com.drarira.tamilcalendar;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutUsActivity extends AppCompatActivity {
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The SuppressLint annotation above silences the lint warning about fixing orientation in
        // code.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_about_us);
        // createFromAsset reads the font from the app's assets folder; if no asset matches the
        // file name it throws, and the screen fails to open.
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "BalooThambi2-Medium.ttf");
        ((TextView) findViewById(R.id.theme_title_coc_tm)).setTypeface(titleFont);
        ((TextView) findViewById(R.id.theme_title_thirukkural)).setTypeface(titleFont);
        ((TextView) findViewById(R.id.theme_title_ez_tm)).setTypeface(titleFont);
        ((TextView) findViewById(R.id.theme_title_ez_calendar_tm)).setTypeface(titleFont);
        Typeface bodyFont = Typeface.createFromAsset(getAssets(), "NotoSans-Regular.ttf");
        ((TextView) findViewById(R.id.aboutheader)).setTypeface(bodyFont);
        TextView ratingText = (TextView) findViewById(R.id.rating_app);
        ratingText.setTypeface(bodyFont);
        ratingText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The package name comes from the running app, so the rating link always
                    // points at this app's own listing, whatever its application id.
                    AboutUsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AboutUsActivity.this.getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // Without a store app, the same listing opens as a web page.
                    AboutUsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AboutUsActivity.this.getApplicationContext().getPackageName())));
                }
            }
        });
        ((TextView) findViewById(R.id.firstText)).setTypeface(bodyFont);
        ((TextView) findViewById(R.id.feature_about)).setTypeface(bodyFont);
        // These views are kept in locals only to set their font; nothing else reads them later.
        TextView featureAbout1Text = (TextView) findViewById(R.id.feature_about1);
        TextView featureAbout2Text = (TextView) findViewById(R.id.feature_about2);
        TextView featureAbout3Text = (TextView) findViewById(R.id.feature_about3);
        TextView featureAbout4Text = (TextView) findViewById(R.id.feature_about4);
        TextView featureAbout5Text = (TextView) findViewById(R.id.feature_about5);
        TextView teamText = (TextView) findViewById(R.id.team_mms);
        featureAbout1Text.setTypeface(bodyFont);
        featureAbout2Text.setTypeface(bodyFont);
        featureAbout3Text.setTypeface(bodyFont);
        featureAbout4Text.setTypeface(bodyFont);
        featureAbout5Text.setTypeface(bodyFont);
        teamText.setTypeface(bodyFont);
        ((TextView) findViewById(R.id.theme_title_coc_eng)).setTypeface(bodyFont);
        ((LinearLayout) findViewById(R.id.share_ezhuthani_calendar)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen share target open as its own entry in
                // recents instead of inside this task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share Ezhuthani Tamil Calendar to Friends");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + AboutUsActivity.this.getApplicationContext().getPackageName());
                // createChooser shows the picker on each tap, even when the user has set a default
                // app for plain-text sends.
                AboutUsActivity.this.startActivity(Intent.createChooser(intent, "Share Ezhuthani Tamil Calendar to Friends"));
            }
        });
        ((LinearLayout) findViewById(R.id.share_thirukkural)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unlike the rating row, this row and the next two open a fixed https listing
                // directly, with no market: attempt and no fallback.
                AboutUsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.drarira.chithirathirukkural")));
            }
        });
        ((LinearLayout) findViewById(R.id.share_coc)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AboutUsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.drarira.coc")));
            }
        });
        ((LinearLayout) findViewById(R.id.share_ezhuthani)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AboutUsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=and.mms.ezhuthani")));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts a new MainActivity in place of the one below, and this screen finishes.
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish() removes this screen, so the user sees the MainActivity started above. Its
        // onCreate runs again and opens on today unless pendingDateKey holds a date key.
        finish();
    }

    /**
     * This override and the two below add nothing beyond the superclass call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
