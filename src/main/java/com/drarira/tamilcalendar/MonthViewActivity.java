/*
 * Shows one Gregorian month of a Tamil calendar: a grid of days, the English month and year, the
 * matching Tamil month, a festival list, and one row of dates for each recurring observance. The
 * single `calendar` field decides which month is shown. The previous, next and current-month
 * buttons change that field and then call refreshCalendar, which reads it and rebuilds every view.
 * refreshCalendar creates a new CalendarDatabase for each lookup, and that lookup supplies the
 * text for one section of the screen. A banner ad is loaded only when the network is up, and its
 * pause, resume and destroy calls follow the activity's lifecycle.
 */
package com.drarira.tamilcalendar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.listeners.MonthDayClickListener;
import app.calendar.listeners.MonthViewAdapter;
import app.calendar.adapter.FestivalAdapter;
import app.calendar.db.CalendarDatabase;
import app.calendar.model.LabeledText;
import app.common.util.StringUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class MonthViewActivity extends AppCompatActivity {

    /**
     * Log tag used by refreshCalendar; it is the simple class name.
     */
    public static final String TAG = MonthViewActivity.class.getSimpleName();
    /**
     * The only state that chooses the month on screen. The buttons change it in place and
     * refreshCalendar only reads it, so every view is derived from this one value.
     */
    public Calendar calendar = Calendar.getInstance();
    public ImageView currentMonthButton;
    public ImageView nextButton;
    public ImageView prevButton;
    public TextView monthDateDisplay;
    public TextView monthTamilDisplay;
    /**
     * Reassigned to a new CalendarDatabase before each lookup in refreshCalendar, so it holds
     * whichever instance was created last.
     */
    public CalendarDatabase dbHelper;
    public GridView monthGridView;
    public AdView adView;

    /**
     * Each observance has three views: a container, a label and a date list. refreshCalendar fills
     * all three together and then makes the container visible.
     */
    public LinearLayout pournamiLayout;
    public TextView pournamiText, pournamiDate;

    public LinearLayout amavasaiLayout;
    public TextView amavasaiText, amavasaiDate;

    public LinearLayout kiruthikaiLayout;
    public TextView kiruthikaiText, kiruthikaiDate;

    public LinearLayout shastiLayout;
    public TextView shastiText, shastiDate;

    public LinearLayout pradoshamLayout;
    public TextView pradoshamText, pradoshamDate;

    public LinearLayout sangadakharaSadhurthiLayout;
    public TextView sangadakharaSadhurthiText, sangadakharaSadhurthiDate;

    public LinearLayout sadhurthiLayout;
    public TextView sadhurthiText, sadhurthiDate;

    public LinearLayout yegadhasiLayout;
    public TextView yegadhasiText, yegadhasiDate;

    public LinearLayout sivaRathriLayout;
    public TextView sivaRathriText, sivaRathriDate;
    public LinearLayout ashtamiLayout;
    public TextView ashtamiText, ashtamiDate;
    public LinearLayout navamiLayout;
    public TextView navamiText, navamiDate;

    /**
     * Lists the festivals returned by CalendarDatabase.getFestivals for the displayed month; its
     * adapter is replaced on every refresh.
     */
    public RecyclerView festivalsRecycler;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes the screen in portrait; the suppressed lint warning on this method is about this
        // call.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_month);
        adView = (AdView) findViewById(R.id.adViewMonth);

        // With no network the ad view is set to GONE rather than left empty, so it takes no space
        // in the layout.
        if (StringUtils.isNetworkAvailable(MonthViewActivity.this)) {
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            AdRequest adRequest = adBuilder.build();
            adView.loadAd(adRequest);
        } else {
            Log.v("Internet", "NO");
            adView.setVisibility(View.GONE);
        }
        // Every callback only writes a log line; no ad event changes the screen.
        AdListener adsListener = new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.e("Ad Mob", "Code to be executed when an ad finishes loading");

            }

            @Override
            public void onAdOpened() {
                Log.e("Ad Mob", "==onAdOpened");
            }

            @Override
            public void onAdClosed() {
                Log.e("Ad Mob", "==onAdClosed");
            }
        };
        adView.setAdListener(adsListener);

        monthGridView = (GridView) findViewById(R.id.month_gridview);
        monthDateDisplay = (TextView) findViewById(R.id.month_date_display);
        monthTamilDisplay = (TextView) findViewById(R.id.month_tamil_display);
        festivalsRecycler = (RecyclerView) findViewById(R.id.rvFestivals);
        // Turns off nested scrolling for the festival list, so the list does not take part in
        // nested scrolling with a scrolling parent.
        festivalsRecycler.setNestedScrollingEnabled(false);

        pournamiText = (TextView) findViewById(R.id.pournami_txt);
        pournamiDate = (TextView) findViewById(R.id.pournami_date);
        pournamiLayout = (LinearLayout) findViewById(R.id.pournami_lrt);

        amavasaiText = (TextView) findViewById(R.id.amavasai_txt);
        amavasaiDate = (TextView) findViewById(R.id.amavasai_date);
        amavasaiLayout = (LinearLayout) findViewById(R.id.amavasai_lrt);

        kiruthikaiText = (TextView) findViewById(R.id.kiruthikai_txt);
        kiruthikaiDate = (TextView) findViewById(R.id.kiruthikai_date);
        kiruthikaiLayout = (LinearLayout) findViewById(R.id.kiruthikai_lrt);

        shastiText = (TextView) findViewById(R.id.shasti_txt);
        shastiDate = (TextView) findViewById(R.id.shasti_date);
        shastiLayout = (LinearLayout) findViewById(R.id.shasti_lrt);

        pradoshamText = (TextView) findViewById(R.id.prathdhosam_txt);
        pradoshamDate = (TextView) findViewById(R.id.prathdhosam_date);
        pradoshamLayout = (LinearLayout) findViewById(R.id.prathdhosam_lrt);

        sangadakharaSadhurthiText = (TextView) findViewById(R.id.sangadakharaSadhurthi_txt);
        sangadakharaSadhurthiDate = (TextView) findViewById(R.id.sangadakharaSadhurthi_date);
        sangadakharaSadhurthiLayout = (LinearLayout) findViewById(R.id.sangadakharaSadhurthi_lrt);

        sadhurthiText = (TextView) findViewById(R.id.sadhurthi_txt);
        sadhurthiDate = (TextView) findViewById(R.id.sadhurthi_date);
        sadhurthiLayout = (LinearLayout) findViewById(R.id.sadhurthi_lrt);

        yegadhasiText = (TextView) findViewById(R.id.yegadhasi_txt);
        yegadhasiDate = (TextView) findViewById(R.id.yegadhasi_date);
        yegadhasiLayout = (LinearLayout) findViewById(R.id.yegadhasi_lrt);

        sivaRathriText = (TextView) findViewById(R.id.sivaRathri_txt);
        sivaRathriDate = (TextView) findViewById(R.id.sivaRathri_date);
        sivaRathriLayout = (LinearLayout) findViewById(R.id.sivaRathri_lrt);

        ashtamiText = (TextView) findViewById(R.id.ashtami_txt);
        ashtamiDate = (TextView) findViewById(R.id.ashtami_date);
        ashtamiLayout = (LinearLayout) findViewById(R.id.ashtami_lrt);

        navamiText = (TextView) findViewById(R.id.navami_txt);
        navamiDate = (TextView) findViewById(R.id.navami_date);
        navamiLayout = (LinearLayout) findViewById(R.id.navami_lrt);


        currentMonthButton = (ImageView) findViewById(R.id.current_month);
        // A new Calendar instance holds the current date and time. If today is outside the range
        // refreshCalendar accepts, that call changes nothing and the screen keeps the month it
        // showed before.
        currentMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();
                refreshCalendar();
            }
        });

        prevButton = (ImageView) findViewById(R.id.prev_button);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries across years, so January 2022 becomes December 2021. It
                // also clamps the day, so 31 March becomes 28 February 2022; only month and year
                // matter here.
                calendar.add(Calendar.MONTH, -1);
                refreshCalendar();
            }
        });

        nextButton = (ImageView) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // December 2021 plus one month becomes January 2022. The next button is hidden in
                // December 2022, so clicks cannot move past the last month refreshCalendar
                // handles.
                calendar.add(Calendar.MONTH, 1);
                refreshCalendar();
            }
        });

        // First render, drawn after every view is bound and every listener is set, because
        // refreshCalendar uses them all.
        refreshCalendar();
    }

    /**
     * Rebuilds the whole screen for the month in `calendar`, or does nothing when that month is
     * out of range. In the range test, && binds tighter than ||, so it reads as (2021 and month 9,
     * 10 or 11) or any month of 2022. Calendar.MONTH is zero-based, so 9 is October and 11 is
     * December.
     */
    public final void refreshCalendar() {
        // Only October 2021 to December 2022 is available
        if (calendar.get(Calendar.YEAR) == 2021 && (calendar.get(Calendar.MONTH) == 9 || calendar.get(Calendar.MONTH) == 10 || calendar.get(Calendar.MONTH) == 11) || calendar.get(Calendar.YEAR) == 2022) {
            // INVISIBLE rather than GONE keeps the button's space, so the header does not shift on
            // the last month (month 11 of 2022).
            if (calendar.get(Calendar.YEAR) == 2022 && calendar.get(Calendar.MONTH) == 11) {
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }

            // On the first month, October 2021, the previous button is hidden the same way.
            if (calendar.get(Calendar.YEAR) == 2021 && calendar.get(Calendar.MONTH) == 9) {
                prevButton.setVisibility(View.INVISIBLE);
            } else {
                prevButton.setVisibility(View.VISIBLE);
            }

            // A separate copy is used for all reads below, so the values stay fixed for this
            // render even if the shared field changes.
            Calendar selectCalendar = (Calendar) calendar.clone();

            // Holds {day, zero-based month, year}. For 15 March 2022 it is {15, 2, 2022}. The same
            // array goes to MonthDayClickListener, so it sees the month this render built.
            int[] displayData = new int[3];
            displayData[0] = selectCalendar.get(Calendar.DATE);
            displayData[1] = selectCalendar.get(Calendar.MONTH);
            displayData[2] = selectCalendar.get(Calendar.YEAR);
            ViewGroup.LayoutParams params = monthGridView.getLayoutParams();
            Log.i(TAG, selectCalendar.get(Calendar.YEAR) + "==Month==" + selectCalendar.get(Calendar.MONTH));
            // The value goes to the grid's height. dp is converted to pixels with
            // the screen density and the float is truncated by the cast. At density 2.625, 319 dp
            // gives 837.375, stored as 837 px, and 376 dp gives 987 px.
            int heightInPX;
            if (selectCalendar.get(Calendar.YEAR) == 2022) {
                // Zero-based months 0, 4 and 9 (January, May and October 2022) get the taller 376
                // dp grid; the other 2022 months get 319 dp.
                if (selectCalendar.get(Calendar.MONTH) == 0 || selectCalendar.get(Calendar.MONTH) == 4 || selectCalendar.get(Calendar.MONTH) == 9) {
                    heightInPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 376, getResources().getDisplayMetrics());
                } else {
                    heightInPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 319, getResources().getDisplayMetrics());
                }

            } else if (selectCalendar.get(Calendar.YEAR) == 2021) {
                if (selectCalendar.get(Calendar.MONTH) == 4 || selectCalendar.get(Calendar.MONTH) == 7) {
                    heightInPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 376, getResources().getDisplayMetrics());
                } else {
                    heightInPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 319, getResources().getDisplayMetrics());
                }
            } else {
                heightInPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, getResources().getDisplayMetrics());
            }
            // The returned params are changed and then set back on the view; calling
            // setLayoutParams is what makes the new height take effect.
            params.height = heightInPX;
            monthGridView.setLayoutParams(params);

            Log.i(TAG, displayData[0] + "=Month=" + displayData[1] + "==cons==" + displayData[2]);

            // A new adapter is built for each month from the zero-based month and the year; the
            // grid gets no adapter until this line first runs.
            MonthViewAdapter adapter = new MonthViewAdapter(this, MonthViewActivity.this, displayData[1], displayData[2]);
            monthGridView.setAdapter(adapter);

            // The click listener is replaced together with the adapter, so clicks always go to the
            // adapter that is on screen.
            AdapterView.OnItemClickListener listener = new MonthDayClickListener(MonthViewActivity.this, adapter, displayData);
            monthGridView.setOnItemClickListener(listener);

            String year = String.valueOf(displayData[2]);

            //User date Display
            String monthStr = StringUtils.getEnglishMonth(String.valueOf(displayData[1]));
            // The display month and the year are joined by one space to form the header text.
            String userMonth = StringUtils.getDisplayMonth(monthStr);
            String userDate = userMonth + " " + displayData[2];
            monthDateDisplay.setText(userDate);

            //user tamil month Display
            dbHelper = new CalendarDatabase(getApplicationContext());
            // Same English month name as monthStr; every database lookup below passes it trimmed,
            // together with the year as a string.
            String eMonth = StringUtils.getEnglishMonth(String.valueOf(displayData[1]));
            if (dbHelper != null) {
                dbHelper.closeDatabase();
            }
            // When no display month is derived, the Tamil month view is hidden instead of showing
            // a blank line.
            if (!StringUtils.isEmpty(userMonth)) {
                // Looks up the Tamil month by the English month name and the year string.
                String ezModelMonth = dbHelper.getTamilMonthBasedOnMonth(eMonth.trim(), year);
                Log.i(TAG, ezModelMonth + "===ezModelMonth===");
                monthTamilDisplay.setText(ezModelMonth);
            } else {
                monthTamilDisplay.setVisibility(View.GONE);
            }

            //Festivals
            ArrayList<LabeledText> festival = new ArrayList<>();
            dbHelper = new CalendarDatabase(getApplicationContext());
            String monthName = eMonth.trim();
            // The result replaces the empty list created just above.
            festival = dbHelper.getFestivals(monthName, year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            FestivalAdapter festivalAdapter = new FestivalAdapter(festival);
            festivalsRecycler.setAdapter(festivalAdapter);
            // Vertical, not reversed, so festivals appear in the order the list holds them.
            festivalsRecycler.setLayoutManager(new LinearLayoutManager(MonthViewActivity.this, RecyclerView.VERTICAL, false));

            //Pournami
            dbHelper = new CalendarDatabase(getApplicationContext());
            // Pournami uses the four-argument query, passing "peerai" and "pournami" as they
            // stand. Amavasai below uses it the same way, and the other observances use the
            // three-argument queryDaysByMonth. The LinkedHashMap keeps the order its entries were
            // added in, and that order becomes the order shown.
            LinkedHashMap<String, String> pournamilkm = dbHelper.queryDaysByMonthAndField("peerai", eMonth.trim(), "pournami", year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            // Builds one line in the form "date day, date day". Each key is formatted as a date
            // and each value as a day. The first pair is stored as it is, and later pairs get ", "
            // in front. Every pair holds at least its joining space, so it is never empty and the
            // test below adds commas after the first pair as expected. An empty map leaves the
            // line empty.
            String joinedPournamiKeys = "";
            for (Map.Entry<String, String> entry : pournamilkm.entrySet()) {
                String key = StringUtils.formatDate(entry.getKey());
                String day = StringUtils.formatDay(entry.getValue());
                String value = key + " " + day;
                if (!StringUtils.isEmpty(joinedPournamiKeys)) {
                    joinedPournamiKeys = joinedPournamiKeys + ", " + value;
                } else {
                    joinedPournamiKeys = value;
                }
            }
            // The label comes from a string resource and is set on every refresh, together with
            // its dates.
            pournamiText.setText(R.string.pournami_txt);
            pournamiDate.setText(joinedPournamiKeys);
            // Shown even when the month has no dates, so the label appears with an empty date
            // line.
            pournamiLayout.setVisibility(View.VISIBLE);

            //Amavasai
            dbHelper = new CalendarDatabase(getApplicationContext());
            // Same query and joining as pournami, with "amavasai" as the field.
            LinkedHashMap<String, String> amavasaiLkm = dbHelper.queryDaysByMonthAndField("peerai", eMonth.trim(), "amavasai", year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            String joinedKeys = "";
            for (Map.Entry<String, String> entry : amavasaiLkm.entrySet()) {
                String key = StringUtils.formatDate(entry.getKey());
                String day = StringUtils.formatDay(entry.getValue());
                String value = key + " " + day;
                if (!StringUtils.isEmpty(joinedKeys)) {
                    joinedKeys = joinedKeys + ", " + value;
                } else {
                    joinedKeys = value;
                }
            }
            amavasaiText.setText(R.string.amavasai_txt);
            amavasaiDate.setText(joinedKeys);
            amavasaiLayout.setVisibility(View.VISIBLE);

            //Kiruthikai
            dbHelper = new CalendarDatabase(getApplicationContext());
            // Kiruthikai and each section after it use queryDaysByMonth with just a field name,
            // the month and the year; the joining loop is the same as above.
            LinkedHashMap<String, String> kiruthikaiLkm = dbHelper.queryDaysByMonth("kiruthikai", eMonth.trim(), year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            String joinedKeysKiru = "";
            for (Map.Entry<String, String> entry : kiruthikaiLkm.entrySet()) {
                String key = StringUtils.formatDate(entry.getKey());
                String day = StringUtils.formatDay(entry.getValue());
                String value = key + " " + day;
                if (!StringUtils.isEmpty(joinedKeysKiru)) {
                    joinedKeysKiru = joinedKeysKiru + ", " + value;
                } else {
                    joinedKeysKiru = value;
                }
            }
            // The label resource is named kiruthikai; the other sections use resources ending in
            // _txt.
            kiruthikaiText.setText(R.string.kiruthikai);
            kiruthikaiDate.setText(joinedKeysKiru);
            kiruthikaiLayout.setVisibility(View.VISIBLE);


            //Shasti
            dbHelper = new CalendarDatabase(getApplicationContext());
            // Shasti dates are joined the same way and shown in its own row.
            LinkedHashMap<String, String> shastiLkm = dbHelper.queryDaysByMonth("shasti", eMonth.trim(), year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            String joinedKeysShasti = "";
            for (Map.Entry<String, String> entry : shastiLkm.entrySet()) {
                String key = StringUtils.formatDate(entry.getKey());
                String day = StringUtils.formatDay(entry.getValue());
                String value = key + " " + day;
                if (!StringUtils.isEmpty(joinedKeysShasti)) {
                    joinedKeysShasti = joinedKeysShasti + ", " + value;
                } else {
                    joinedKeysShasti = value;
                }
            }
            shastiText.setText(R.string.shasti_txt);
            shastiDate.setText(joinedKeysShasti);
            shastiLayout.setVisibility(View.VISIBLE);

            //Pradosham
            dbHelper = new CalendarDatabase(getApplicationContext());
            // The database field is "prathdhosam" and the label resource is pradosha_txt; the
            // views match the field spelling.
            LinkedHashMap<String, String> pradoshamLkm = dbHelper.queryDaysByMonth("prathdhosam", eMonth.trim(), year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            String joinedKeysPradosham = "";
            for (Map.Entry<String, String> entry : pradoshamLkm.entrySet()) {
                String key = StringUtils.formatDate(entry.getKey());
                String day = StringUtils.formatDay(entry.getValue());
                String value = key + " " + day;
                if (!StringUtils.isEmpty(joinedKeysPradosham)) {
                    joinedKeysPradosham = joinedKeysPradosham + ", " + value;
                } else {
                    joinedKeysPradosham = value;
                }
            }
            pradoshamText.setText(R.string.pradosha_txt);
            pradoshamDate.setText(joinedKeysPradosham);
            pradoshamLayout.setVisibility(View.VISIBLE);

            //sangadakharaSadhurthi
            dbHelper = new CalendarDatabase(getApplicationContext());
            // The field name "sangadakharaSadhurthi" is mixed case, unlike most other fields, and
            // is passed as it stands.
            LinkedHashMap<String, String> sangadakharaSadhurthiLkm = dbHelper.queryDaysByMonth("sangadakharaSadhurthi", eMonth.trim(), year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            String joinedKeysSangada = "";
            for (Map.Entry<String, String> entry : sangadakharaSadhurthiLkm.entrySet()) {
                String key = StringUtils.formatDate(entry.getKey());
                String day = StringUtils.formatDay(entry.getValue());
                String value = key + " " + day;
                if (!StringUtils.isEmpty(joinedKeysSangada)) {
                    joinedKeysSangada = joinedKeysSangada + ", " + value;
                } else {
                    joinedKeysSangada = value;
                }
            }
            sangadakharaSadhurthiText.setText(R.string.sangadakhara_sadhurthi_txt);
            sangadakharaSadhurthiDate.setText(joinedKeysSangada);
            sangadakharaSadhurthiLayout.setVisibility(View.VISIBLE);

            //sadhurthi
            dbHelper = new CalendarDatabase(getApplicationContext());
            // Sadhurthi is a separate query from sangadakharaSadhurthi above, with its own row.
            LinkedHashMap<String, String> sadhurthiLkm = dbHelper.queryDaysByMonth("sadhurthi", eMonth.trim(), year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            String joinedKeysSadhurthi = "";
            for (Map.Entry<String, String> entry : sadhurthiLkm.entrySet()) {
                String key = StringUtils.formatDate(entry.getKey());
                String day = StringUtils.formatDay(entry.getValue());
                String value = key + " " + day;
                if (!StringUtils.isEmpty(joinedKeysSadhurthi)) {
                    joinedKeysSadhurthi = joinedKeysSadhurthi + ", " + value;
                } else {
                    joinedKeysSadhurthi = value;
                }
            }
            sadhurthiText.setText(R.string.sadhurthi_txt);
            sadhurthiDate.setText(joinedKeysSadhurthi);
            sadhurthiLayout.setVisibility(View.VISIBLE);

            //yegadhasi
            dbHelper = new CalendarDatabase(getApplicationContext());
            // Its label comes from the eka_desi_txt resource, not a resource named after the
            // field.
            LinkedHashMap<String, String> yegadhasiLkm = dbHelper.queryDaysByMonth("yegadhasi", eMonth.trim(), year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            String joinedKeysYegadhasi = "";
            for (Map.Entry<String, String> entry : yegadhasiLkm.entrySet()) {
                String key = StringUtils.formatDate(entry.getKey());
                String day = StringUtils.formatDay(entry.getValue());
                String value = key + " " + day;
                if (!StringUtils.isEmpty(joinedKeysYegadhasi)) {
                    joinedKeysYegadhasi = joinedKeysYegadhasi + ", " + value;
                } else {
                    joinedKeysYegadhasi = value;
                }
            }
            yegadhasiText.setText(R.string.eka_desi_txt);
            yegadhasiDate.setText(joinedKeysYegadhasi);
            yegadhasiLayout.setVisibility(View.VISIBLE);

            //sivaRathri
            dbHelper = new CalendarDatabase(getApplicationContext());
            // Its label comes from the siva_rathri_one resource.
            LinkedHashMap<String, String> sivaRathriLkm = dbHelper.queryDaysByMonth("sivaRathri", eMonth.trim(), year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            String joinedKeysSivaRathri = "";
            for (Map.Entry<String, String> entry : sivaRathriLkm.entrySet()) {
                String key = StringUtils.formatDate(entry.getKey());
                String day = StringUtils.formatDay(entry.getValue());
                String value = key + " " + day;
                if (!StringUtils.isEmpty(joinedKeysSivaRathri)) {
                    joinedKeysSivaRathri = joinedKeysSivaRathri + ", " + value;
                } else {
                    joinedKeysSivaRathri = value;
                }
            }
            sivaRathriText.setText(R.string.siva_rathri_one);
            sivaRathriDate.setText(joinedKeysSivaRathri);
            sivaRathriLayout.setVisibility(View.VISIBLE);

            //Ashtami
            dbHelper = new CalendarDatabase(getApplicationContext());
            // Ashtami uses the same query and joining pattern as the rows above.
            LinkedHashMap<String, String> ashtamiLkm = dbHelper.queryDaysByMonth("ashtami", eMonth.trim(), year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            String joinedKeysAshtami = "";
            for (Map.Entry<String, String> entry : ashtamiLkm.entrySet()) {
                String key = StringUtils.formatDate(entry.getKey());
                String day = StringUtils.formatDay(entry.getValue());
                String value = key + " " + day;
                if (!StringUtils.isEmpty(joinedKeysAshtami)) {
                    joinedKeysAshtami = joinedKeysAshtami + ", " + value;
                } else {
                    joinedKeysAshtami = value;
                }
            }
            ashtamiText.setText(R.string.ashtami_txt);
            ashtamiDate.setText(joinedKeysAshtami);
            ashtamiLayout.setVisibility(View.VISIBLE);

            //Navami
            dbHelper = new CalendarDatabase(getApplicationContext());
            // Navami is the last observance row filled before the grid is told to redraw.
            LinkedHashMap<String, String> navamiLkm = dbHelper.queryDaysByMonth("navami", eMonth.trim(), year);
            if (dbHelper != null)
                dbHelper.closeDatabase();
            String joinedKeysNavami = "";
            for (Map.Entry<String, String> entry : navamiLkm.entrySet()) {
                String key = StringUtils.formatDate(entry.getKey());
                String day = StringUtils.formatDay(entry.getValue());
                String value = key + " " + day;
                if (!StringUtils.isEmpty(joinedKeysNavami)) {
                    joinedKeysNavami = joinedKeysNavami + ", " + value;
                } else {
                    joinedKeysNavami = value;
                }
            }
            navamiText.setText(R.string.navami_txt);
            navamiDate.setText(joinedKeysNavami);
            navamiLayout.setVisibility(View.VISIBLE);

            // Tells the grid's adapter, set earlier in this call, to redraw from its data once all
            // text views are filled.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        if (adView != null) {
            // The ad is destroyed here and again in onDestroy after finish; both calls check for
            // null first.
            adView.destroy();
        }

        // FLAG_ACTIVITY_CLEAR_TOP: if MainActivity is already in the task, the activities above it
        // are removed and it comes to the front instead of a second copy being stacked.
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Ends this activity, so it does not stay on the stack behind MainActivity.
        finish();
    }

    @Override
    public void onDestroy() {
        // The ad view is released before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, the reverse order of onResume, which resumes it
        // only after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers any call that comes before onCreate has assigned adView.
        if (adView != null) {
            adView.resume();
        }
    }

}
