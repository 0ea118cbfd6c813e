/*
 * Runs the main day-by-day screen. Each launch schedules three daily repeating alarms, may ask
 * once about a home-screen shortcut, readies the calendar database, loads a banner and an
 * interstitial ad, and opens a ViewPager of day pages on a chosen date. Day rows have ids starting
 * at 1 and pager positions start at 0, so currentPage holds position plus one, and the day label
 * uses it to open CalendarActivity. Header icons open other screens, and one opens a multi-choice
 * dialog of star names saved as JSON in shared preferences. Exiting with Back takes two presses
 * within two seconds.
 */
package com.drarira.tamilcalendar;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.drarira.tamilcalendar.notification.NotificationReceiver;
import com.drarira.tamilcalendar.notification.NotificationReceiverStar;

import app.calendar.db.CalendarDatabase;
import app.calendar.listeners.CreateShortcutListener;
import app.calendar.listeners.DismissDialogListener;
import app.calendar.listeners.MainAdCallback;
import app.calendar.listeners.NoOpDialogListener;
import app.calendar.listeners.RemoveShortcutListener;
import app.calendar.listeners.ReviewInfoCallback;
import app.calendar.listeners.ReviewResultLogger;
import app.calendar.listeners.SaveStarListListener;
import app.calendar.listeners.StarListTypeToken;
import app.calendar.listeners.StarSelectionListener;
import app.calendar.model.CalendarDay;
import app.calendar.ui.CalendarPagerAdapter;
import app.calendar.ui.PageScrollListener;
import app.common.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    /**
     * Stays null until something assigns it; onBackPressed runs the review flow only when it is
     * set.
     */
    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager;
    public CalendarDatabase dbHelper;
    /**
     * Row id of the day in view. It starts as selectedDay and becomes position + 1 after each
     * swipe.
     */
    public int currentPage = 0;
    public AdView adView;
    public AdRequest adRequest;
    /**
     * Names from R.array.star_list; the saved star list stores each name's index in this array, as
     * text.
     */
    public String[] starNames;
    /**
     * Set by the load callback on success and reset to null on failure, so non-null means an ad is
     * ready to show on exit.
     */
    public InterstitialAd interstitialAd;
    public ViewPager daySlider;
    public String logTag = MainActivity.class.getSimpleName();
    /**
     * Static, so the value outlives any one instance; it holds the row id chosen in onCreate.
     */
    public static int selectedDay;
    /**
     * Static date key that onCreate reads only when there is no DATE_KEY extra; it is cleared to
     * an empty string after use, so the next launch opens on today.
     */
    public static String pendingDateKey;


    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        starNames = this.getResources().getStringArray(R.array.star_list);
        //Get instance for review request and initiate review when exit
        reviewManager = ReviewManagerFactory.create(this);
        // The request runs asynchronously and its result goes to ReviewInfoCallback with this
        // activity; reviewInfo is only read later, at exit.
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewInfoCallback(this));

        /*Notification option*/
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The target is 06:01:01 today; if that time has passed it moves to tomorrow. At 07:30 the
        // first alarm fires at 06:01:01 the next day; at 05:00 it fires the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 1);
        if (calendar.getTime().compareTo(new Date()) < 0) {
            calendar.add(Calendar.DATE, 1);
        }
        Intent intent1 = new Intent(getApplicationContext(), NotificationReceiver.class);
        // Request codes 0, 1 and 2 keep the three PendingIntents apart. intent3 and intent4 name
        // the same receiver, so with a shared code they would be one PendingIntent and one alarm
        // would replace the other.
        PendingIntent alarmIntent1 = PendingIntent.getBroadcast(getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // The interval is 1000 * 60 * 60 * 24 = 86,400,000 ms, one day. setRepeating with an equal
        // PendingIntent replaces the earlier alarm, so each onCreate reschedules rather than adds.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),1000 * 60 * 60 * 24, alarmIntent1);

        Intent intent3 = new Intent(getApplicationContext(), NotificationReceiverStar.class);
        PendingIntent alarmIntent3 = PendingIntent.getBroadcast(getApplicationContext(), 1, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager1 = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),1000 * 60 * 60 * 24, alarmIntent3);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        // Same rule as the 06:01:01 alarm, applied to 13:01:01.
        calendar1.set(Calendar.HOUR_OF_DAY, 13);
        calendar1.set(Calendar.MINUTE, 1);
        calendar1.set(Calendar.SECOND, 1);
        if (calendar1.getTime().compareTo(new Date()) < 0) {
            calendar1.add(Calendar.DATE, 1);
        }

        Intent intent4 = new Intent(getApplicationContext(), NotificationReceiverStar.class);
        PendingIntent alarmIntent4 = PendingIntent.getBroadcast(getApplicationContext(), 2, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager2 = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarmManager2.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),1000 * 60 * 60 * 24, alarmIntent4);
        /*Notification option End*/

        /*Add place Home screen Shortcut*/
        SharedPreferences pathPreference = getSharedPreferences("sp_ezhuthani_calendar",
                Context.MODE_PRIVATE);
        // The prompt appears only while the isShortcut key is absent from these preferences.
        // Cancel and outside taps are turned off, so the user must choose one of the two buttons.
        if (!pathPreference.contains("isShortcut")) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Confirm Calendar Shortcut");
            alertDialogBuilder
                    .setMessage(
                            "Do you want to place Ezhuthani Tamil Calendar Feature Shortcut in Home Screen?")
                    .setPositiveButton("YES", new CreateShortcutListener(this, pathPreference))
                    .setNegativeButton("NO", new RemoveShortcutListener(this, pathPreference));
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
        /*Add place Home screen Shortcut End*/

        /*Intialize database*/
        dbHelper = new CalendarDatabase(getApplicationContext());
        // When the helper reports an upgrade, the old ezcalendar.db file under databasePath is
        // deleted before prepareDatabase runs. The flag is then cleared, so this branch runs once
        // per helper.
        if (dbHelper.upgraded == true) {
            File file = new File(CalendarDatabase.databasePath + "ezcalendar.db");
            if (file.exists()) {
                file.delete();
                Log.i(this.dbHelper.tag, "delete old version");
            }
            dbHelper.prepareDatabase();
            dbHelper.upgraded = false;
        }
        if (!dbHelper.databaseExists()) {
            dbHelper.getReadableDatabase();
            dbHelper.prepareDatabase();
            Log.v("===DB EXISTS===", dbHelper.databaseExists() + "");
        }
        if (dbHelper != null)
            dbHelper.closeDatabase();
        /*Intialize database End*/

        /*AdMob Implementation*/
        adView = findViewById(R.id.adViewDay);
        // Without a network the banner is hidden with GONE and takes no space. onPause, onResume
        // and onDestroy still act on adView, since it is non-null either way.
        if (StringUtils.isNetworkAvailable(this) == true) {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
            Log.v("Internet", "NO");
        }
        adView.setAdListener(new AdListener() {
        });
        // A fresh request is built for the interstitial whatever the network check above found, so
        // the interstitial load is always attempted.
        adRequest = new AdRequest.Builder().build();
        //onBackPressed - AdMob interstitial Ad implementation
        InterstitialAd.load(this, this.getResources().getString(R.string.admob_ad_unit_id_interstitial), adRequest, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(logTag, "onAdLoaded");
                        // Inside this anonymous AdLoadCallback, this is the callback, not the
                        // activity; MainAdCallback reaches the activity through the callback's
                        // mainActivity field.
                        interstitialAd.setFullScreenContentCallback(new MainAdCallback(this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        Log.i(logTag, adError.getMessage());
                        // With the field cleared, onBackPressed skips the ad and finishes
                        // directly.
                        interstitialAd = null;
                    }
                });
        /*AdMob Implementation*/

        /*Initialize pager*/
        String dateKey = "";
        CalendarDay calendarDay;
        String todayDate = "";
        // The start day is chosen in this order: a DATE_KEY extra, then a non-empty
        // pendingDateKey, then today. A DATE_KEY that is not found in the table gives selectedDay
        // 0.
        if (getIntent().getStringExtra("DATE_KEY") != null) {
            dateKey = getIntent().getStringExtra("DATE_KEY");
            Log.i(logTag, dateKey + "=Month=");
            calendarDay = dbHelper.findByDate(dateKey);
            if (calendarDay == null) {
                selectedDay = 0;
            } else {
                selectedDay = calendarDay.id;
            }
        } else {
            if (pendingDateKey != null && !pendingDateKey.isEmpty()) {
                selectedDay = dbHelper.findByDate(pendingDateKey).id;
                pendingDateKey = "";
            } else {
                Date currentDate = new Date();
                // Today is formatted as dd-MM-yyyy, a two-digit day and month with a four-digit
                // year, which is the key form passed to findByDate here.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                todayDate = sdf.format(currentDate);
                calendarDay = dbHelper.findByDate(todayDate);
                selectedDay = calendarDay.id;
            }
        }
        currentPage = selectedDay ;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The page count is the row count of ez_calendar, cast from long to int; the database is
        // closed right after counting.
        long size = DatabaseUtils.queryNumEntries(db, "ez_calendar");
        db.close();
        daySlider = (ViewPager) this.findViewById(R.id.daySlider);
        // Keeps one page built on each side of the visible one, so a swipe shows a neighbour that
        // is already ready.
        daySlider.setOffscreenPageLimit(1);
        CalendarPagerAdapter calendarPagerAdapter = new CalendarPagerAdapter(getSupportFragmentManager(), (int) size);
        daySlider.setAdapter(calendarPagerAdapter);
        // Row ids start at 1 and positions at 0, so id 120 opens position 119.
        daySlider.setCurrentItem(selectedDay - 1);
        PageScrollListener pageScrollListener = new PageScrollListener();
        pageScrollListener.enabled = true;
        pageScrollListener.scrollFactor = 10f;
        // Passing true draws pages in reverse order. PageScrollListener acts as the page
        // transformer here, with scrollFactor set to 10.
        daySlider.setPageTransformer(true, pageScrollListener);

        //Initialize Page swiping listener
        daySlider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Turns the position back into a row id: position 119 gives currentPage 120, the
                // id the day label looks up.
                currentPage = position + 1 ;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        TextView dayTextView = (TextView) this.findViewById(R.id.day);

        dayTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Log.i(logTag, "Date id click = " + currentPage);
                // Opens CalendarActivity with the date of the day currently in view.
                String imageUrl = dbHelper.findById(currentPage).date;
                Log.i(logTag, "Date id click = " + imageUrl);
                Intent intent = new Intent(getApplicationContext(), CalendarActivity.class);
                Bundle extras = new Bundle();
                extras.putString("DATE_IMG_KEY", imageUrl);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });


        ImageView menuButton = (ImageView) this.findViewById(R.id.menu);

        menuButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(intent);
            }

        });


        ImageView aboutButton = (ImageView) this.findViewById(R.id.aboutus);

        aboutButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                startActivity(intent);
            }

        });

        TextView month_view = (TextView) this.findViewById(R.id.month_view);

        month_view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MonthViewActivity.class);
                startActivity(intent);
            }

        });

        ImageView goto_today = (ImageView) this.findViewById(R.id.goto_today);
        goto_today.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Starts a new MainActivity with no extras, so it opens on today unless
                // pendingDateKey holds a date key.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }

        });

        ImageView notification_home = (ImageView) this.findViewById(R.id.notification_home);
        notification_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                MainActivity context = MainActivity.this;
                SharedPreferences pathPreference = context.getApplicationContext().getSharedPreferences("sp_ezhuthani_calendar",
                        Context.MODE_PRIVATE);
                // Integer indexes of the checked stars; StarSelectionListener and
                // SaveStarListListener both receive this same list object.
                ArrayList<Integer> selectedList = new ArrayList();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setTitle(context.getResources().getString(R.string.notification_registration_header));
                ArrayList notificationStars = new ArrayList();
                Gson gson = new Gson();
                // The saved value is a JSON list read with StarListTypeToken. With no saved value
                // the list stays empty and no star is checked.
                String starsJSON = pathPreference.getString("STAR_LIST_NOTIFY", null);
                if (starsJSON != null) {
                    notificationStars = gson.fromJson(starsJSON, new StarListTypeToken(context).getType());
                }
                // The array is sized 27 while the loop runs over starNames.length, so the star
                // array must hold at most 27 names.
                boolean[] checkedStars = new boolean[27];
                if (notificationStars.size() > 0) {
                    for (int i = 0; i < starNames.length; i++) {
                        // Entries are stored as text, so an entry "3" checks the fourth name and
                        // adds Integer 3 to selectedList.
                        if (notificationStars.contains(String.valueOf(i))) {
                            checkedStars[i] = true;
                            selectedList.add(i);
                        } else {
                            checkedStars[i] = false;
                        }
                    }
                }
                dialogBuilder.setMultiChoiceItems(starNames, checkedStars, new StarSelectionListener(context, selectedList));

                dialogBuilder.setPositiveButton(context.getResources().getString(R.string.notification_registration_ok), new NoOpDialogListener(context));
                dialogBuilder.setNegativeButton(context.getResources().getString(R.string.notification_registration_cancel), new DismissDialogListener(context));
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                // getButton returns the button only after show(). Setting the click listener on
                // the button itself replaces the dialog's own handler, so OK no longer dismisses
                // the dialog by itself, and SaveStarListListener receives alertDialog.
                Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new SaveStarListListener(context, selectedList, pathPreference, alertDialog));
            }
        });
    }

    /**
     * Interstitial load callback of this screen; the ad's MainAdCallback reaches the activity
     * through mainActivity.
     */
    public abstract class AdLoadCallback extends InterstitialAdLoadCallback {
        public final MainActivity mainActivity = MainActivity.this;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        if (dbHelper != null)
            dbHelper.closeDatabase();
        super.onDestroy();
    }

    /**
     * Set by the first Back press and cleared by the delayed runnable two seconds later.
     */
    public boolean backPressedOnce = false;

    //Back button exit app confirmation
    @Override
    public void onBackPressed() {
        // On a second press within the two-second window, the banner is destroyed before any exit
        // path runs.
        if (backPressedOnce) {
            if (adView != null) {
                adView.destroy();
            }
            // Exit order is: the review flow if reviewInfo is set, else the interstitial if one
            // loaded, else finish() directly. After showing the interstitial, the method continues
            // below, re-arming the flag and showing the toast again.
            if(reviewInfo != null){
                // finish() follows launchReviewFlow straight away; ReviewResultLogger only
                // receives the flow's completion.
                Task flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(new ReviewResultLogger(this));
                finish();
                return;
            }else if (interstitialAd != null) {
                // The interstitial is shown over this screen, and the activity is not finished
                // here.
                interstitialAd.show(this);
            } else {
                finish();
                return;
            }
        }

        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Handler() binds to this thread's looper, here the main thread, so the flag is cleared
        // there after 2000 ms; a press after that counts as a first press again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);

    }


}
