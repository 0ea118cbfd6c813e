/*
 * Builds a portrait menu screen with eighteen tappable rows and a banner ad that is loaded or
 * hidden depending on connectivity. onCreate wires the rows first: each click handler builds an
 * Intent with a one-entry Bundle under "HELP_KEY" and starts it. It then looks up the banner,
 * requests an ad or hides the view, and attaches a logging listener. The remaining lifecycle
 * methods forward pause, resume and destroy to the banner whenever it is non-null. Back navigation
 * is replaced by a jump to MainActivity.
 */
package com.drarira.tamilcalendar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.common.util.StringUtils;

/**
 * Menu screen: each LinearLayout row opens WebViewActivity with one string resource as its
 * content. A banner shows at the bottom when StringUtils.isNetworkAvailable reports true for this activity.
 */
public class MenuActivity extends AppCompatActivity {

    /**
     * The eighteen row fields are public but are assigned only in onCreate, each from its own view
     * id. Nothing else in this class reads them after their listeners are set.
     */
    public LinearLayout templeBowingLayout;
    public LinearLayout godNonAuspiciousDaysLayout;
    public LinearLayout rasiAndStarLayout;
    public LinearLayout godAbhishekamLayout;
    public LinearLayout gayatriMantramLayout;
    public LinearLayout starNameLayout;
    public LinearLayout navagrahaAmsamsLayout;
    public LinearLayout kiraganamLayout;
    public LinearLayout athirshtaLayout;
    public LinearLayout houseDimensionsLayout;
    public LinearLayout vasthuRulesLayout;
    public LinearLayout kauriPanchangamLayout;
    public LinearLayout kuthuVilakkuLayout;
    public LinearLayout vilakkuThiriyinLayout;
    public LinearLayout palliWordLayout;
    public LinearLayout palliVilumPalangalLayout;
    public LinearLayout kakamPalangalLayout;
    public LinearLayout anthaiPalangalLayout;
    /**
     * adView is assigned only after all eighteen rows are wired, so an exception earlier in
     * onCreate leaves it null. That is the case the null checks in onBackPressed, onPause,
     * onResume and onDestroy guard against.
     */
    public AdView adView;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the device is held in landscape, this request can make the system recreate the
        // activity, in which case onCreate runs again from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_menu);
        // The header's text is set here from a string resource and replaces whatever text the
        // layout gives the view.
        TextView headerName = (TextView)findViewById(R.id.headerName);
        headerName.setText(getResources().getString(R.string.text_ezhuthani_calendar_watermark));
        templeBowingLayout = (LinearLayout) findViewById(R.id.aalayathil_vilunthu_vanangum_murai);
        templeBowingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every handler uses the application context for the Intent but calls
                // startActivity on the activity itself, so the new screen opens in this activity's
                // task.
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                // The extra holds the resolved text, not the resource id, and it is read at click
                // time. A handler therefore always sends the string for the current configuration,
                // and the receiving screen must look it up under this same "HELP_KEY" key.
                extras.putString("HELP_KEY", getResources().getString(R.string.aalayathil_vilunthu_vanangum_murai));
                // putExtras copies the bundle's entries into the intent. A fresh Bundle is built
                // on each click, so taps never share state.
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        // Like every row below, this one repeats the same five-step handler; only the view id and
        // the string resource differ.
        godNonAuspiciousDaysLayout = (LinearLayout) findViewById(R.id.god_taricikka_kutatha_kalangal);
        godNonAuspiciousDaysLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.god_taricikka_kutatha_kalangal));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        rasiAndStarLayout = (LinearLayout) findViewById(R.id.rasi_and_star);
        rasiAndStarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.rasi_and_star));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        godAbhishekamLayout = (LinearLayout) findViewById(R.id.god_abhishekam);
        godAbhishekamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.god_abhishekam));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        gayatriMantramLayout = (LinearLayout) findViewById(R.id.gayatri_mantram);
        gayatriMantramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.gayatri_mantram));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        starNameLayout = (LinearLayout) findViewById(R.id.star_name_word);
        starNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.star_name_word));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        navagrahaAmsamsLayout = (LinearLayout) findViewById(R.id.navakkirakankalin_amcankal);
        navagrahaAmsamsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.navakkirakankalin_amcankal));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        kiraganamLayout = (LinearLayout) findViewById(R.id.kiraganam);
        kiraganamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.kiraganam));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        athirshtaLayout = (LinearLayout) findViewById(R.id.athirshta_engal);
        athirshtaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.athirshta_engal));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        // For this row the view id and the string resource share one name; rows whose names
        // diverge are noted where they occur.
        houseDimensionsLayout = (LinearLayout) findViewById(R.id.veetin_neelam_agalam);
        houseDimensionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.veetin_neelam_agalam));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        vasthuRulesLayout = (LinearLayout) findViewById(R.id.vasthu_natkal);
        vasthuRulesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.vasthu_natkal));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        kauriPanchangamLayout = (LinearLayout) findViewById(R.id.kauri_panchangam);
        kauriPanchangamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.kauri_panchangam));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        kuthuVilakkuLayout = (LinearLayout) findViewById(R.id.kuthu_vilakku_etrum_palan);
        kuthuVilakkuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.kuthu_vilakku_etrum_palan));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        vilakkuThiriyinLayout = (LinearLayout) findViewById(R.id.vilakku_thiriyin_palan);
        vilakkuThiriyinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.vilakku_thiriyin_palan));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        palliWordLayout = (LinearLayout) findViewById(R.id.palli_word);
        palliWordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.palli_word));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        palliVilumPalangalLayout = (LinearLayout) findViewById(R.id.palli_vilum_palangal_txt);
        palliVilumPalangalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.palli_vilum_palangal));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        kakamPalangalLayout = (LinearLayout) findViewById(R.id.kakam_palangal_txt);
        kakamPalangalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.kakam_palangal));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        anthaiPalangalLayout = (LinearLayout) findViewById(R.id.anthai_palangal_txt);
        anthaiPalangalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("HELP_KEY", getResources().getString(R.string.anthai_palangal));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });


        // The banner is looked up only after every row listener is in place. A missing row id
        // therefore stops onCreate before the banner is ever touched.
        adView = (AdView) this.findViewById(R.id.adViewMenu);

        // The banner is only requested while a network connection is available
        if (StringUtils.isNetworkAvailable(MenuActivity.this)) {
            // A builder with no options yields a default request. loadAd returns at once and
            // reports the outcome later through the listener set below.
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();
            adView.loadAd(request);
        } else {
            // Logged at verbose level under the tag "Internet" purely as a trace. No retry is
            // scheduled, so the banner stays hidden for the life of this activity even if the
            // network returns.
            Log.v("Internet", "NO");

            // GONE removes the banner from layout entirely, so the rows reclaim its space rather
            // than leaving an empty gap as INVISIBLE would.
            adView.setVisibility(View.GONE);
        }


        // The listener is attached after loadAd. Ad callbacks are delivered on the main thread,
        // which is busy with this onCreate until it returns, so onAdLoaded is still caught. In the
        // no-network branch no load was started, so none of these callbacks will fire.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // All three callbacks log at error level under the tag "Ad Mob", although none of
                // them reports a failure.
                Log.e("Ad Mob", "==onAdClosed");
            }

            @Override
            public void onAdLoaded() {
                // Only a fixed message is logged; no state changes when an ad arrives.
                Log.e("Ad Mob", "Code to be executed when an ad finishes loading");

            }

            @Override
            public void onAdOpened() {
                Log.e("Ad Mob", "==onAdOpened");
            }

        });
    }
  /**
   * super.onBackPressed() is not called, so the default back handling never runs. This method
   * alone decides where back leads.
   */
  @Override
    public void onBackPressed() {
        // adView is not set to null after destroy. The onPause and onDestroy that follow this back
        // press still see it non-null and call it again.
        if (adView != null) {
            adView.destroy();
        }
        // The intent is built from the application context but started from this activity, so no
        // new-task flag is needed. The new MainActivity replaces the one below, and this screen
        // finishes.
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish closes this screen even when MainActivity is not already below it in the task. In
        // that case CLEAR_TOP alone would leave this activity in place underneath the new
        // MainActivity.
        finish();

    }
    @Override
    public void onDestroy() {
        // The null check covers an onCreate that threw before adView was assigned. adView.destroy() may
        // already have run once from onBackPressed by the time this is reached.
        if (adView != null) {
            adView.destroy();
        }
        // adView.destroy() runs before super.onDestroy(), while the activity is still alive.
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // pause is forwarded only when the banner exists, which holds even after the no-network
        // branch has hidden it. A GONE view is still paused and resumed.
        if (adView != null) {
            // adView.pause() is called before super.onPause(), the reverse of onResume, where super
            // runs first and adView.resume() follows.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume() runs before adView.resume(), so the activity is resumed before the view's
        // call is made.
        super.onResume();
        // The same null guard as in onPause. A hidden banner is resumed here too, although it
        // never loaded an ad.
        if (adView != null) {
            adView.resume();
        }
    }
}
