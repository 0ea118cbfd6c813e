/*
 * Shows one calendar image per day from the app's assets on a full-screen landscape screen. The
 * user steps through days with arrow buttons, horizontal swipes, a today button and a date picker
 * bounded by a fixed first and last date. Navigation keeps a base date in selectedDate and a day
 * count in dayOffset, and every route ends in loadImage. loadImage formats their sum as a ddMMyyyy
 * id, loads the matching PNG and sets isAtMinDate and isAtMaxDate, which the arrows and swipes
 * read before changing the offset again. The share button draws the converted watermark text on a
 * copy of the current bitmap, writes it to the cache and sends it through a FileProvider URI.
 * Close and back go through an interstitial ad loaded in onCreate, with close first probing the
 * network on a background task, and fall back to starting MainActivity.
 */
package com.drarira.tamilcalendar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.drarira.tamilcalendar.utils.TouchImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.calendar.listeners.CalendarAdCallback;
import app.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class CalendarActivity extends Activity {

    /**
     * Checks for an internet connection, then shows the interstitial ad
     * or goes back to the main screen.
     */
    public class ConnectivityCheckTask extends AsyncTask<Void, Void, Boolean> {
        public ConnectivityCheckTask() {
        }

        /**
         * Runs off the main thread and returns true only when a TCP connect to the probe host and
         * port completes within 1500 ms. A refused or timed-out connect throws IOException, which
         * is swallowed and leaves the result false.
         */
        @Override
        public Boolean doInBackground(Void... voidArr) {
            boolean connected = false;
            try {
                try {
                    Socket socket = new Socket();
                    // The calendar.probe setting (host:port) points the probe elsewhere.
                    String[] probe = System.getProperty("calendar.probe", "8.8.8.8:53").split(":");
                    // The setting is split on ':' and the second piece is parsed as the port, so
                    // "probehost:443" connects to probehost on port 443. A value without a colon,
                    // or with a host that itself contains colons, makes the index or the port
                    // parse fail at runtime. The outer catch logs that and the result stays false.
                    socket.connect(new InetSocketAddress(probe[0], Integer.parseInt(probe[1])), 1500);
                    socket.close();
                    // Reached only after both connect and close have succeeded.
                    connected = true;
                } catch (IOException e) {
                }
            } catch (Exception e) {
                // Only runtime failures from reading or parsing the setting get here, because the
                // inner catch already takes IOException. The method still returns false.
                Log.e(CalendarActivity.this.logTag, "====Error in doInBackground()====");
            }
            return connected;
        }

        /**
         * Runs on the main thread. Goes to MainActivity when the probe failed or no ad has loaded.
         * Otherwise it calls show on interstitialAd with this activity and does not start
         * MainActivity here.
         */
        @Override
        public void onPostExecute(Boolean bool) {
            try {
                Log.e(CalendarActivity.this.logTag, "====onPostExecute====");
                // Either condition sends the user straight to MainActivity: no ad object is stored
                // (not loaded yet, or loading failed) or the probe returned false.
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and removes
                // the activities above it.
                if (CalendarActivity.this.interstitialAd == null || !bool.booleanValue()) {
                    Log.e(CalendarActivity.this.logTag, "====onPostExecute==else==");
                    CalendarActivity.this.startActivity(new Intent(CalendarActivity.this.getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    CalendarActivity.this.finish();
                    return;
                }
                Log.e(CalendarActivity.this.logTag, "====onPostExecute====" + bool);
                // The ad is shown with this activity as host. What follows the ad is left to the
                // CalendarAdCallback attached in onAdLoaded.
                CalendarActivity.this.interstitialAd.show(CalendarActivity.this);
            } catch (Exception e) {
                // An exception from show or startActivity is only logged, and the user stays on
                // this screen.
                Log.e(CalendarActivity.this.logTag, "====Error in onPostExecute()====");
            }
        }
    }

    /**
     * Interstitial load callback of this screen; the ad's CalendarAdCallback reaches the activity
     * through calendarActivity.
     */
    public abstract class AdLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Bound to the enclosing activity when the callback object is created. This lets the
         * callback object passed to CalendarAdCallback in onAdLoaded reach the activity's state
         * without a separate reference.
         */
        public final CalendarActivity calendarActivity = CalendarActivity.this;
    }

    public static final int INITIAL_OFFSET = 0;
    /**
     * Built once in onCreate and used only for the single interstitial load there.
     */
    public AdRequest adRequest;
    /**
     * Replaced by a new dialog on every tap of the go-to-date button.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * Pattern ddMMyyyy, used both to name the asset files and to produce the ids compared with
     * minDateString and maxDateString. It is null until onCreate assigns it right before the first
     * loadImage.
     */
    public SimpleDateFormat dateIdFormat;
    /**
     * Number of days added to the date given to loadImage. It is set to 0 by the today button and
     * the date picker.
     */
    public int dayOffset;
    /**
     * Holds the last bitmap put on calendarImage. During loadImage that is the wait icon, then the
     * date image or the update icon. The share button watermarks whatever it holds at tap time.
     */
    public Bitmap currentBitmap;
    /**
     * Set once in onCreate from a string resource passed through the replace chain, and drawn on
     * every shared image.
     */
    public String watermarkText;
    /**
     * The activity itself, assigned in onCreate and used for the color lookup when sharing.
     */
    public Context context;
    public TouchImageView calendarImage;
    public ImageButton todayButton;
    public ImageButton gotoDateButton;
    public ImageButton previousDateButton;
    public ImageButton nextDateButton;
    public ImageButton closeButton;
    public ImageButton shareButton;
    /**
     * The x of the last ACTION_DOWN seen by onTouchEvent; touchX keeps the x of the following
     * ACTION_UP.
     */
    public float touchDownX;
    public float touchX;
    /**
     * Null until onAdLoaded stores an ad, and set back to null by onAdFailedToLoad. Close and back
     * both test it before trying to show.
     */
    public InterstitialAd interstitialAd;
    /**
     * Base date for navigation: loadImage shows this date plus dayOffset days. It starts as the
     * moment of construction and can be replaced by the DATE_IMG_KEY extra, the today button or
     * the picker.
     */
    public Date selectedDate = new Date();
    /**
     * The ddMMyyyy id of the date last computed by loadImage, such as 05032022. It is also the
     * asset file name without the .png suffix.
     */
    public String currentDateString;
    /**
     * Both limit ids are built in onCreate from the min and max fields, giving 01102021 and
     * 31122022.
     */
    public String minDateString;
    public String maxDateString;
    /**
     * isAtMinDate and isAtMaxDate are written only by loadImage. They gate the arrow buttons and
     * swipes.
     */
    public boolean isAtMinDate;
    public boolean isAtMaxDate;
    /**
     * The simple class name, used as the tag for every log call in this class.
     */
    public String logTag = CalendarActivity.class.getSimpleName();
    /**
     * Day, one-based month and year of the first date. onCreate turns them into minDateString and
     * into the picker's lower bound, subtracting 1 from the month for Calendar.
     */
    public int minDay;
    public int minMonth;
    public int minYear;
    /**
     * Same layout for the last date. These feed maxDateString and the picker's upper bound.
     */
    public int maxDay;
    public int maxMonth;
    public int maxYear;

    /**
     * Does not call super; this activity finishes when MainActivity is started, here or once the
     * interstitial is dismissed.
     */
    @Override
    public void onBackPressed() {
        // Unlike the close button, back shows a loaded ad without running the connectivity probe
        // first.
        InterstitialAd interstitial = this.interstitialAd;
        if (interstitial != null) {
            interstitial.show(this);
            return;
        }
        Log.e(this.logTag, "====onPostExecute==else==");
        // With no ad stored, MainActivity is brought up with clear-top and this screen finishes.
        // Because super is not called, this is the only effect of pressing back.
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * A swipe counts only when the horizontal travel between ACTION_DOWN and ACTION_UP exceeds
     * 300 px. Moving right (up x greater than down x) goes back a day, and moving left
     * goes forward. For example, down at 100 and up at 450 is 350 px, which means the previous
     * day.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP are acted on. Moves between them are ignored, so only the
        // start and end x decide the swipe.
        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            this.touchDownX = event.getX();
        } else if (eventAction == MotionEvent.ACTION_UP) {
            float touchUpX = event.getX();
            // For a left swipe from 500 to 150 the distance is 350 px and touchX is smaller than
            // downX. That takes the else branch, which adds a day unless isAtMaxDate is set.
            this.touchX = touchUpX;
            float downX = this.touchDownX;
            // A horizontal swipe moves one day back or forward
            if (Math.abs(touchUpX - downX) > 300.0f) {
                if (this.touchX > downX) {
                    // The bound is enforced only through the flag set by the last loadImage call.
                    if (!this.isAtMinDate) {
                        this.dayOffset--;
                    }
                } else if (!this.isAtMaxDate) {
                    this.dayOffset++;
                }
                // Runs after every swipe past the threshold, even when a bound flag kept dayOffset
                // unchanged; in that case the same day is loaded again.
                loadImage(this.selectedDate);
            }
        }
        // Every event is still passed to the superclass, and its result is returned.
        return super.onTouchEvent(event);
    }

    /**
     * Shows the image for date + dayOffset days. Zoom is reset first and the wait icon is shown
     * before the real image. The previous/next arrow icons are dimmed at the min/max id, and the
     * update icon is used when no asset matches. Each bitmap shown is also stored in
     * StringUtils.calendarBitmap.
     * IO errors are only logged, which can leave the wait icon on screen.
     */
    public final void loadImage(Date date) {
        Log.e(this.logTag, "===Load Image Method====" + date);
        try {
            TouchImageView imageView = this.calendarImage;
            // The zoom is forced back to 1 so a new day never appears at the previous zoom. The
            // matrix is rebuilt only when the scale actually changed.
            if (imageView.zoomScale != 1.0f) {
                imageView.zoomScale = 1.0f;
                imageView.refreshImageMatrix();
            }
            // The wait icon is decoded from the assets and put on screen before the date is even
            // computed.
            InputStream waitStream = getAssets().open("calendar_images/calendar_wait_icon.png");
            this.currentBitmap = BitmapFactory.decodeStream(waitStream);
            waitStream.close();
            this.calendarImage.setImageBitmap(this.currentBitmap);
            // currentBitmap and StringUtils.calendarBitmap are assigned together at both display
            // points, so after each step they hold the same image.
            StringUtils.calendarBitmap = this.currentBitmap;
            // Calendar.getInstance and dateIdFormat both use the device's default time zone, so
            // the id names the local calendar day of the computed moment.
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // add() carries over into month and year. For example, 30-09-2021 with dayOffset 2
            // gives 02-10-2021, formatted as "02102021".
            instance.add(Calendar.DAY_OF_MONTH, this.dayOffset);
            Date time = instance.getTime();
            // For example, 1 October 2021 formats as 01102021, which equals minDateString.
            this.currentDateString = this.dateIdFormat.format(time);
            // The flags are set only on exact equality with the two limit ids, with min tested
            // first; any other id clears both flags.
            if (this.currentDateString.equals(this.minDateString)) {
                this.isAtMinDate = true;
                this.isAtMaxDate = false;
            } else if (this.currentDateString.equals(this.maxDateString)) {
                this.isAtMinDate = false;
                this.isAtMaxDate = true;
            } else {
                this.isAtMinDate = false;
                this.isAtMaxDate = false;
            }
            // The light arrow icons mark the bound that was reached; the normal icons are restored
            // as soon as the date leaves it.
            if (this.isAtMinDate) {
                this.previousDateButton.setImageResource(R.drawable.calendar_icon_prev_light);
            } else {
                this.previousDateButton.setImageResource(R.drawable.calendar_icon_prev);
            }
            if (this.isAtMaxDate) {
                this.nextDateButton.setImageResource(R.drawable.calendar_icon_next_light);
            } else {
                this.nextDateButton.setImageResource(R.drawable.calendar_icon_next);
            }
            // Fall back to the update image when no image exists for the date
            boolean hasDateImage = Arrays.asList(getResources().getAssets().list("calendar_images"))
                    .contains(this.currentDateString + ".png");
            // The calendar_images asset folder is listed on every call and searched for the exact
            // name, such as 05032022.png. Asset names are case-sensitive, so only an exact match
            // loads the date image.
            InputStream imageStream = hasDateImage
                    ? getAssets().open("calendar_images/" + this.currentDateString + ".png")
                    : getAssets().open("calendar_images/calendar_update_icon.png");
            // The chosen stream is decoded and then closed. An IOException from list or open skips
            // this close and everything after it.
            this.currentBitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
            this.calendarImage.setImageBitmap(this.currentBitmap);
            StringUtils.calendarBitmap = this.currentBitmap;
        } catch (IOException e) {
            // Only IOException is caught. Flags and arrow icons already updated earlier in the
            // same call keep their new values.
            Log.e(this.logTag, "===Error in loadImage()==" + e);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Landscape and full screen are requested before the layout is inflated, so the first
        // layout pass already runs full screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every findViewById below depends on this layout having been set.
        setContentView(R.layout.activity_calendar);
        // Convert the legacy font encoded watermark text to Unicode Tamil
        watermarkText = getResources().getString(R.string.text_ezhuthani_calendar_watermark)
        .replace("\u00a6\u0192\u00aa", "\u0b9c\u0bcc")
        .replace("\u00a7\u0192\u00a1", "\u0b9c\u0bcb")
        .replace("\u00a6\u0192\u00a1", "\u0b9c\u0bca")
        .replace("\u0192\u00a1", "\u0b9c\u0bbe")
        .replace("\u0192\u00a2", "\u0b9c\u0bbf")
        .replace("\u0192\u00a3", "\u0b9c\u0bc0")
        .replace("\u0192\u00a4", "\u0b9c\u0bc1")
        .replace("\u0192\u00a5", "\u0b9c\u0bc2")
        .replace("\u00a6\u0192", "\u0b9c\u0bc6")
        .replace("\u00a7\u0192", "\u0b9c\u0bc7")
        .replace("\u00a8\u0192", "\u0b9c\u0bc8")
        .replace("\u02c6", "\u0b9c\u0bcd")
        .replace("\u0192", "\u0b9c")
        .replace("\u00a6\u00b8\u00aa", "\u0b95\u0bcc")
        .replace("\u00a7\u00b8\u00a1", "\u0b95\u0bcb")
        .replace("\u00a6\u00b8\u00a1", "\u0b95\u0bca")
        .replace("\u00b8\u00a1", "\u0b95\u0bbe")
        .replace("\u00b8\u00a2", "\u0b95\u0bbf")
        .replace("\u00b8\u00a3", "\u0b95\u0bc0")
        .replace("\u00cc", "\u0b95\u0bc1")
        .replace("\u00dc", "\u0b95\u0bc2")
        .replace("\u00a6\u00b8", "\u0b95\u0bc6")
        .replace("\u00a7\u00b8", "\u0b95\u0bc7")
        .replace("\u00a8\u00b8", "\u0b95\u0bc8")
        .replace("\u00ec", "\u0b95\u0bcd")
        .replace("\u00b8", "\u0b95")
        .replace("\u00a6\u00b9\u00aa", "\u0b99\u0bcc")
        .replace("\u00a7\u00b9\u00a1", "\u0b99\u0bcb")
        .replace("\u00a6\u00b9\u00a1", "\u0b99\u0bca")
        .replace("\u00b9\u00a1", "\u0b99\u0bbe")
        .replace("\u00b9\u00a2", "\u0b99\u0bbf")
        .replace("\u00b9\u00a3", "\u0b99\u0bc0")
        .replace("\u2122", "\u0b99\u0bc1")
        .replace("\u203a", "\u0b99\u0bc2")
        .replace("\u00a6\u00b9", "\u0b99\u0bc6")
        .replace("\u00a7\u00b9", "\u0b99\u0bc7")
        .replace("\u00a8\u00b9", "\u0b99\u0bc8")
        .replace("\u00ed", "\u0b99\u0bcd")
        .replace("\u00b9", "\u0b99")
        .replace("\u00a6\u00ba\u00aa", "\u0b9a\u0bcc")
        .replace("\u00a7\u00ba\u00a1", "\u0b9a\u0bcb")
        .replace("\u00a6\u00ba\u00a1", "\u0b9a\u0bca")
        .replace("\u00ba\u00a1", "\u0b9a\u0bbe")
        .replace("\u00ba\u00a2", "\u0b9a\u0bbf")
        .replace("\u00ba\u00a3", "\u0b9a\u0bc0")
        .replace("\u00cd", "\u0b9a\u0bc1")
        .replace("\u00dd", "\u0b9a\u0bc2")
        .replace("\u00a6\u00ba", "\u0b9a\u0bc6")
        .replace("\u00a7\u00ba", "\u0b9a\u0bc7")
        .replace("\u00a8\u00ba", "\u0b9a\u0bc8")
        .replace("\u00ee", "\u0b9a\u0bcd")
        .replace("\u00ba", "\u0b9a")
        .replace("\u00a6\u00bb\u00aa", "\u0b9e\u0bcc")
        .replace("\u00a7\u00bb\u00a1", "\u0b9e\u0bcb")
        .replace("\u00a6\u00bb\u00a1", "\u0b9e\u0bca")
        .replace("\u00bb\u00a1", "\u0b9e\u0bbe")
        .replace("\u00bb\u00a2", "\u0b9e\u0bbf")
        .replace("\u00bb\u00a3", "\u0b9e\u0bc0")
        .replace("\u0161", "\u0b9e\u0bc1")
        .replace("\u0153", "\u0b9e\u0bc2")
        .replace("\u00a6\u00bb", "\u0b9e\u0bc6")
        .replace("\u00a7\u00bb", "\u0b9e\u0bc7")
        .replace("\u00a8\u00bb", "\u0b9e\u0bc8")
        .replace("\u00ef", "\u0b9e\u0bcd")
        .replace("\u00bb", "\u0b9e")
        .replace("\u00a6\u00bc\u00aa", "\u0b9f\u0bcc")
        .replace("\u00a7\u00bc\u00a1", "\u0b9f\u0bcb")
        .replace("\u00a6\u00bc\u00a1", "\u0b9f\u0bca")
        .replace("\u00bc\u00a1", "\u0b9f\u0bbe")
        .replace("\u00ca", "\u0b9f\u0bbf")
        .replace("\u00cb", "\u0b9f\u0bc0")
        .replace("\u00ce", "\u0b9f\u0bc1")
        .replace("\u00de", "\u0b9f\u0bc2")
        .replace("\u00a6\u00bc", "\u0b9f\u0bc6")
        .replace("\u00a7\u00bc", "\u0b9f\u0bc7")
        .replace("\u00a8\u00bc", "\u0b9f\u0bc8")
        .replace("\u00f0", "\u0b9f\u0bcd")
        .replace("\u00bc", "\u0b9f")
        .replace("\u00a6\u00bd\u00aa", "\u0ba3\u0bcc")
        .replace("\u00a7\u00bd\u00a1", "\u0ba3\u0bcb")
        .replace("\u00a6\u00bd\u00a1", "\u0ba3\u0bca")
        .replace("\u00bd\u00a1", "\u0ba3\u0bbe")
        .replace("\u00bd\u00a2", "\u0ba3\u0bbf")
        .replace("\u00bd\u00a3", "\u0ba3\u0bc0")
        .replace("\u00cf", "\u0ba3\u0bc1")
        .replace("\u00df", "\u0ba3\u0bc2")
        .replace("\u00a6\u00bd", "\u0ba3\u0bc6")
        .replace("\u00a7\u00bd", "\u0ba3\u0bc7")
        .replace("\u00a8\u00bd", "\u0ba3\u0bc8")
        .replace("\u00f1", "\u0ba3\u0bcd")
        .replace("\u00bd", "\u0ba3")
        .replace("\u00a6\u00be\u00aa", "\u0ba4\u0bcc")
        .replace("\u00a7\u00be\u00a1", "\u0ba4\u0bcb")
        .replace("\u00a6\u00be\u00a1", "\u0ba4\u0bca")
        .replace("\u00be\u00a1", "\u0ba4\u0bbe")
        .replace("\u00be\u00a2", "\u0ba4\u0bbf")
        .replace("\u00be\u00a3", "\u0ba4\u0bc0")
        .replace("\u00d0", "\u0ba4\u0bc1")
        .replace("\u00e0", "\u0ba4\u0bc2")
        .replace("\u00a6\u00be", "\u0ba4\u0bc6")
        .replace("\u00a7\u00be", "\u0ba4\u0bc7")
        .replace("\u00a8\u00be", "\u0ba4\u0bc8")
        .replace("\u00f2", "\u0ba4\u0bcd")
        .replace("\u00be", "\u0ba4")
        .replace("\u00a6\u00bf\u00aa", "\u0ba8\u0bcc")
        .replace("\u00a7\u00bf\u00a1", "\u0ba8\u0bcb")
        .replace("\u00a6\u00bf\u00a1", "\u0ba8\u0bca")
        .replace("\u00bf\u00a1", "\u0ba8\u0bbe")
        .replace("\u00bf\u00a2", "\u0ba8\u0bbf")
        .replace("\u00bf\u00a3", "\u0ba8\u0bc0")
        .replace("\u00d1", "\u0ba8\u0bc1")
        .replace("\u00e1", "\u0ba8\u0bc2")
        .replace("\u00a6\u00bf", "\u0ba8\u0bc6")
        .replace("\u00a7\u00bf", "\u0ba8\u0bc7")
        .replace("\u00a8\u00bf", "\u0ba8\u0bc8")
        .replace("\u00f3", "\u0ba8\u0bcd")
        .replace("\u00bf", "\u0ba8")
        .replace("\u00a6\u00c9\u00aa", "\u0ba9\u0bcc")
        .replace("\u00a7\u00c9\u00a1", "\u0ba9\u0bcb")
        .replace("\u00a6\u00c9\u00a1", "\u0ba9\u0bca")
        .replace("\u00c9\u00a1", "\u0ba9\u0bbe")
        .replace("\u00c9\u00a2", "\u0ba9\u0bbf")
        .replace("\u00c9\u00a3", "\u0ba9\u0bc0")
        .replace("\u00db", "\u0ba9\u0bc1")
        .replace("\u00eb", "\u0ba9\u0bc2")
        .replace("\u00a6\u00c9", "\u0ba9\u0bc6")
        .replace("\u00a7\u00c9", "\u0ba9\u0bc7")
        .replace("\u00a8\u00c9", "\u0ba9\u0bc8")
        .replace("\u00fd", "\u0ba9\u0bcd")
        .replace("\u00c9", "\u0ba9")
        .replace("\u00a6\u00c0\u00aa", "\u0baa\u0bcc")
        .replace("\u00a7\u00c0\u00a1", "\u0baa\u0bcb")
        .replace("\u00a6\u00c0\u00a1", "\u0baa\u0bca")
        .replace("\u00c0\u00a1", "\u0baa\u0bbe")
        .replace("\u00c0\u00a2", "\u0baa\u0bbf")
        .replace("\u00c0\u00a3", "\u0baa\u0bc0")
        .replace("\u00d2", "\u0baa\u0bc1")
        .replace("\u00e2", "\u0baa\u0bc2")
        .replace("\u00a6\u00c0", "\u0baa\u0bc6")
        .replace("\u00a7\u00c0", "\u0baa\u0bc7")
        .replace("\u00a8\u00c0", "\u0baa\u0bc8")
        .replace("\u00f4", "\u0baa\u0bcd")
        .replace("\u00c0", "\u0baa")
        .replace("\u00a6\u00c1\u00aa", "\u0bae\u0bcc")
        .replace("\u00a7\u00c1\u00a1", "\u0bae\u0bcb")
        .replace("\u00a6\u00c1\u00a1", "\u0bae\u0bca")
        .replace("\u00c1\u00a1", "\u0bae\u0bbe")
        .replace("\u00c1\u00a2", "\u0bae\u0bbf")
        .replace("\u00c1\u00a3", "\u0bae\u0bc0")
        .replace("\u00d3", "\u0bae\u0bc1")
        .replace("\u00e3", "\u0bae\u0bc2")
        .replace("\u00a6\u00c1", "\u0bae\u0bc6")
        .replace("\u00a7\u00c1", "\u0bae\u0bc7")
        .replace("\u00a8\u00c1", "\u0bae\u0bc8")
        .replace("\u00f5", "\u0bae\u0bcd")
        .replace("\u00c1", "\u0bae")
        .replace("\u00a6\u00c2\u00aa", "\u0baf\u0bcc")
        .replace("\u00a7\u00c2\u00a1", "\u0baf\u0bcb")
        .replace("\u00a6\u00c2\u00a1", "\u0baf\u0bca")
        .replace("\u00c2\u00a1", "\u0baf\u0bbe")
        .replace("\u00c2\u00a2", "\u0baf\u0bbf")
        .replace("\u00c2\u00a3", "\u0baf\u0bc0")
        .replace("\u00d4", "\u0baf\u0bc1")
        .replace("\u00e4", "\u0baf\u0bc2")
        .replace("\u00a6\u00c2", "\u0baf\u0bc6")
        .replace("\u00a7\u00c2", "\u0baf\u0bc7")
        .replace("\u00a8\u00c2", "\u0baf\u0bc8")
        .replace("\u00f6", "\u0baf\u0bcd")
        .replace("\u00c2", "\u0baf")
        .replace("\u00a6\u00c3\u00aa", "\u0bb0\u0bcc")
        .replace("\u00a7\u00c3\u00a1", "\u0bb0\u0bcb")
        .replace("\u00a6\u00c3\u00a1", "\u0bb0\u0bca")
        .replace("\u00c3\u00a1", "\u0bb0\u0bbe")
        .replace("\u00c3\u00a2", "\u0bb0\u0bbf")
        .replace("\u00c3\u00a3", "\u0bb0\u0bc0")
        .replace("\u00d5", "\u0bb0\u0bc1")
        .replace("\u00e5", "\u0bb0\u0bc2")
        .replace("\u00a6\u00c3", "\u0bb0\u0bc6")
        .replace("\u00a7\u00c3", "\u0bb0\u0bc7")
        .replace("\u00a8\u00c3", "\u0bb0\u0bc8")
        .replace("\u00f7", "\u0bb0\u0bcd")
        .replace("\u00c3", "\u0bb0")
        .replace("\u00a6\u00c4\u00aa", "\u0bb2\u0bcc")
        .replace("\u00a7\u00c4\u00a1", "\u0bb2\u0bcb")
        .replace("\u00a6\u00c4\u00a1", "\u0bb2\u0bca")
        .replace("\u00c4\u00a1", "\u0bb2\u0bbe")
        .replace("\u00c4\u00a2", "\u0bb2\u0bbf")
        .replace("\u00c4\u00a3", "\u0bb2\u0bc0")
        .replace("\u00d6", "\u0bb2\u0bc1")
        .replace("\u00e6", "\u0bb2\u0bc2")
        .replace("\u00a6\u00c4", "\u0bb2\u0bc6")
        .replace("\u00a7\u00c4", "\u0bb2\u0bc7")
        .replace("\u00a8\u00c4", "\u0bb2\u0bc8")
        .replace("\u00f8", "\u0bb2\u0bcd")
        .replace("\u00c4", "\u0bb2")
        .replace("\u00a6\u00c7\u00aa", "\u0bb3\u0bcc")
        .replace("\u00a7\u00c7\u00a1", "\u0bb3\u0bcb")
        .replace("\u00a6\u00c7\u00a1", "\u0bb3\u0bca")
        .replace("\u00c7\u00a1", "\u0bb3\u0bbe")
        .replace("\u00c7\u00a2", "\u0bb3\u0bbf")
        .replace("\u00c7\u00a3", "\u0bb3\u0bc0")
        .replace("\u00d9", "\u0bb3\u0bc1")
        .replace("\u00e9", "\u0bb3\u0bc2")
        .replace("\u00a6\u00c7", "\u0bb3\u0bc6")
        .replace("\u00a7\u00c7", "\u0bb3\u0bc7")
        .replace("\u00a8\u00c7", "\u0bb3\u0bc8")
        .replace("\u00fb", "\u0bb3\u0bcd")
        .replace("\u00c7", "\u0bb3")
        .replace("\u00a6\u00c5\u00aa", "\u0bb5\u0bcc")
        .replace("\u00a7\u00c5\u00a1", "\u0bb5\u0bcb")
        .replace("\u00a6\u00c5\u00a1", "\u0bb5\u0bca")
        .replace("\u00c5\u00a1", "\u0bb5\u0bbe")
        .replace("\u00c5\u00a2", "\u0bb5\u0bbf")
        .replace("\u00c5\u00a3", "\u0bb5\u0bc0")
        .replace("\u00d7", "\u0bb5\u0bc1")
        .replace("\u00e7", "\u0bb5\u0bc2")
        .replace("\u00a6\u00c5", "\u0bb5\u0bc6")
        .replace("\u00a7\u00c5", "\u0bb5\u0bc7")
        .replace("\u00a8\u00c5", "\u0bb5\u0bc8")
        .replace("\u00f9", "\u0bb5\u0bcd")
        .replace("\u00c5", "\u0bb5")
        .replace("\u00a6\u00c6\u00aa", "\u0bb4\u0bcc")
        .replace("\u00a7\u00c6\u00a1", "\u0bb4\u0bcb")
        .replace("\u00a6\u00c6\u00a1", "\u0bb4\u0bca")
        .replace("\u00c6\u00a1", "\u0bb4\u0bbe")
        .replace("\u00c6\u00a2", "\u0bb4\u0bbf")
        .replace("\u00c6\u00a3", "\u0bb4\u0bc0")
        .replace("\u00d8", "\u0bb4\u0bc1")
        .replace("\u00e8", "\u0bb4\u0bc2")
        .replace("\u00a6\u00c6", "\u0bb4\u0bc6")
        .replace("\u00a7\u00c6", "\u0bb4\u0bc7")
        .replace("\u00a8\u00c6", "\u0bb4\u0bc8")
        .replace("\u00fa", "\u0bb4\u0bcd")
        .replace("\u00c6", "\u0bb4")
        .replace("\u00a6\u00c8\u00aa", "\u0bb1\u0bcc")
        .replace("\u00a7\u00c8\u00a1", "\u0bb1\u0bcb")
        .replace("\u00a6\u00c8\u00a1", "\u0bb1\u0bca")
        .replace("\u00c8\u00a1", "\u0bb1\u0bbe")
        .replace("\u00c8\u00a2", "\u0bb1\u0bbf")
        .replace("\u00c8\u00a3", "\u0bb1\u0bc0")
        .replace("\u00da", "\u0bb1\u0bc1")
        .replace("\u00ea", "\u0bb1\u0bc2")
        .replace("\u00a6\u00c8", "\u0bb1\u0bc6")
        .replace("\u00a7\u00c8", "\u0bb1\u0bc7")
        .replace("\u00a8\u00c8", "\u0bb1\u0bc8")
        .replace("\u00fc", "\u0bb1\u0bcd")
        .replace("\u00c8", "\u0bb1")
        .replace("\u00a6\u2020\u00aa", "\u0bb9\u0bcc")
        .replace("\u00a7\u2020\u00a1", "\u0bb9\u0bcb")
        .replace("\u00a6\u2020\u00a1", "\u0bb9\u0bca")
        .replace("\u2020\u00a1", "\u0bb9\u0bbe")
        .replace("\u2020\u00a2", "\u0bb9\u0bbf")
        .replace("\u2020\u00a3", "\u0bb9\u0bc0")
        .replace("\u2020\u00a4", "\u0bb9\u0bc1")
        .replace("\u2020\u00a5", "\u0bb9\u0bc2")
        .replace("\u00a6\u2020", "\u0bb9\u0bc6")
        .replace("\u00a7\u2020", "\u0bb9\u0bc7")
        .replace("\u00a8\u2020", "\u0bb9\u0bc8")
        .replace("\u2039", "\u0bb9\u0bcd")
        .replace("\u2020", "\u0bb9")
        .replace("\u00a6\u201e\u00aa", "\u0bb7\u0bcc")
        .replace("\u00a7\u201e\u00a1", "\u0bb7\u0bcb")
        .replace("\u00a6\u201e\u00a1", "\u0bb7\u0bca")
        .replace("\u201e\u00a1", "\u0bb7\u0bbe")
        .replace("\u201e\u00a2", "\u0bb7\u0bbf")
        .replace("\u201e\u00a3", "\u0bb7\u0bc0")
        .replace("\u201e\u00a4", "\u0bb7\u0bc1")
        .replace("\u201e\u00a5", "\u0bb7\u0bc2")
        .replace("\u00a6\u201e", "\u0bb7\u0bc6")
        .replace("\u00a7\u201e", "\u0bb7\u0bc7")
        .replace("\u00a8\u201e", "\u0bb7\u0bc8")
        .replace("\u2030", "\u0bb7\u0bcd")
        .replace("\u201e", "\u0bb7")
        .replace("\u00a6\u2026\u00aa", "\u0bb8\u0bcc")
        .replace("\u00a7\u2026\u00a1", "\u0bb8\u0bcb")
        .replace("\u00a6\u2026\u00a1", "\u0bb8\u0bca")
        .replace("\u2026\u00a1", "\u0bb8\u0bbe")
        .replace("\u2026\u00a2", "\u0bb8\u0bbf")
        .replace("\u2026\u00a3", "\u0bb8\u0bc0")
        .replace("\u2026\u00a4", "\u0bb8\u0bc1")
        .replace("\u2026\u00a5", "\u0bb8\u0bc2")
        .replace("\u00a6\u2026", "\u0bb8\u0bc6")
        .replace("\u00a7\u2026", "\u0bb8\u0bc7")
        .replace("\u00a8\u2026", "\u0bb8\u0bc8")
        .replace("\u0160", "\u0bb8\u0bcd")
        .replace("\u2026", "\u0bb8")
        .replace("\u00ab", "\u0b85")
        .replace("\u00ac", "\u0b86")
        .replace("\u00fe", "\u0b87")
        .replace("\u00ae", "\u0b88")
        .replace("\u00af", "\u0b89")
        .replace("\u00b0", "\u0b8a")
        .replace("\u00b1", "\u0b8e")
        .replace("\u00b2", "\u0b8f")
        .replace("\u00b3", "\u0b90")
        .replace("\u00b4", "\u0b92")
        .replace("\u00b5", "\u0b93")
        .replace("\u00b6", "\u0b94")
        .replace("\u00b7", "\u0b83")
        .replace("\u201a", "\u0bb8\u0bcd\u0bb0\u0bc0")
        .replace("\u2018", "\u2018")
        .replace("\u0be7", "\u0be7")
        .replace("\u008d", "\u0be8")
        .replace("\u008e", "\u0be9")
        .replace("\u008f", "\u0bea")
        .replace("\u0090", "\u0beb")
        .replace("\u009d", "\u0bf0")
        .replace("\u009e", "\u0bf1")
        .replace("\u0178", "\u0bf2")
        .replace("\u2013", "\u0bed")
        .replace("\u2014", "\u0bee")
        .replace("\u02dc", "\u0bef")
        .replace("\u0178", "\u0bf2")
        .replace("\u2013", "\u0bed");
        // Each replace in the chain above works on the output of the one before it. Longer
        // sequences therefore come ahead of the shorter ones they contain, and moving a replace
        // earlier would change the converted text.
        Log.e(this.logTag, "=====ezhuthaniWatermarkText=====" + this.watermarkText);
        // Kept for the color lookup in the share handler.
        this.context = this;
        // The extra is read twice, once for the null check and once for parsing. It must use the
        // dd-MM-yyyy form, such as 15-01-2022. A parse failure is only printed, and selectedDate
        // keeps the construction-time value.
        if (getIntent().getStringExtra("DATE_IMG_KEY") != null) {
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range value rolls over:
                // 32-01-2022 parses as 1 February 2022.
                this.selectedDate = new SimpleDateFormat("dd-MM-yyyy").parse(getIntent().getStringExtra("DATE_IMG_KEY"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Limits of the available calendar images, as ddMMyyyy strings
        this.minDay = 1;
        this.minMonth = 10;
        this.minYear = 2021;
        // Builds the ddMMyyyy id "01102021" with the day and month zero-padded to two digits. It
        // must match dateIdFormat output exactly, because loadImage compares the strings.
        StringBuilder sb = new StringBuilder();
        sb.append(this.minDay < 10 ? "0" : "");
        sb.append(this.minDay);
        sb.append(this.minMonth < 10 ? "0" : "");
        sb.append(this.minMonth);
        sb.append(this.minYear);
        this.minDateString = sb.toString();
        // The same padding is applied to the last date: 31, 12 and 2022 give 31122022.
        this.maxDay = 31;
        this.maxMonth = 12;
        this.maxYear = 2022;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(this.maxDay < 10 ? "0" : "");
        sb2.append(this.maxDay);
        sb2.append(this.maxMonth < 10 ? "0" : "");
        sb2.append(this.maxMonth);
        sb2.append(this.maxYear);
        this.maxDateString = sb2.toString();
        // Starts the interstitial load. onAdFailedToLoad clears interstitialAd, and onAdLoaded stores the
        // loaded object. Until onAdLoaded runs, the field stays null, and close and back go to MainActivity
        // without it.
        this.adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource. Using the AdLoadCallback subclass gives the
        // anonymous callback its calendarActivity field.
        InterstitialAd.load(this, getResources().getString(R.string.admob_ad_unit_id_interstitial), this.adRequest, new AdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load only logs the message and clears the field, so close and back take
                // their no-ad path.
                Log.i(CalendarActivity.this.logTag, loadAdError.getMessage());
                CalendarActivity.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                CalendarActivity.this.interstitialAd = interstitialAd;
                Log.i(CalendarActivity.this.logTag, "onAdLoaded");
                // The full-screen callback is attached when the ad is stored, before close or back
                // can call show on it. Here this is the anonymous load callback, not the activity.
                interstitialAd.setFullScreenContentCallback(new CalendarAdCallback(this));
            }
        });
        // Both flags start cleared. The loadImage call further down sets them for the first date
        // shown.
        this.isAtMaxDate = false;
        this.isAtMinDate = false;
        // The view must be found before the first loadImage, which resets its zoom and sets its
        // bitmap.
        this.calendarImage = (TouchImageView) findViewById(R.id.iv_calendar_image);
        // A tap opens the image shown last in the zoomable full-screen view.
        this.calendarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are passed with this intent.
                startActivity(new Intent(CalendarActivity.this, CalendarFullScreenActivity.class));
            }
        });
        this.gotoDateButton = (ImageButton) findViewById(R.id.ib_goto_date);
        this.gotoDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date; MONTH is zero-based.
                Calendar instance = Calendar.getInstance();
                int year = instance.get(Calendar.YEAR);
                int month = instance.get(Calendar.MONTH);
                int dayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
                CalendarActivity.this.datePickerDialog = new DatePickerDialog(CalendarActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // Builds the picked date as ddMMyyyy. selectedMonth is zero-based, so it
                        // gets a leading zero when below 9 and is written plus one. Picking 5
                        // March 2022 (month 2) gives 05/03/2022, and 05032022 once the slashes are
                        // removed.
                        StringBuilder sb = new StringBuilder();
                        sb.append(selectedDay < 10 ? "0" : "");
                        sb.append(selectedDay);
                        sb.append("/");
                        sb.append(selectedMonth < 9 ? "0" : "");
                        sb.append(selectedMonth + 1);
                        sb.append("/");
                        sb.append(selectedYear);
                        String dateId = sb.toString().replace("/", "");
                        try {
                            // Both parses must succeed before dayOffset is cleared. If either
                            // throws, the old offset survives and is added to the newly picked
                            // date.
                            Date pickedDate = CalendarActivity.this.dateIdFormat.parse(dateId);
                            SimpleDateFormat idFormat = CalendarActivity.this.dateIdFormat;
                            Date shownDate = idFormat.parse(idFormat.format(CalendarActivity.this.selectedDate));
                            CalendarActivity.this.dayOffset = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The same date is rebuilt as dd-MM-yyyy, padded by string length; 5 March
                        // 2022 gives 05-03-2022.
                        String dayText = String.valueOf(selectedDay);
                        String monthText = String.valueOf(selectedMonth + 1);
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(dayText.length() == 1 ? "0" : "");
                        sb2.append(dayText);
                        sb2.append("-");
                        sb2.append(monthText.length() != 1 ? "" : "0");
                        sb2.append(monthText);
                        sb2.append("-");
                        sb2.append(selectedYear);
                        String dateStr = sb2.toString();
                        Log.i(CalendarActivity.this.logTag, "Date id dateStr = " + dateStr);
                        try {
                            // On success selectedDate becomes local midnight of the picked day. On
                            // failure it keeps its old value, and loadImage still runs.
                            CalendarActivity.this.selectedDate = new SimpleDateFormat("dd-MM-yyyy").parse(dateStr);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        Log.i(CalendarActivity.this.logTag, "Date id dateStr d = " + CalendarActivity.this.selectedDate);
                        CalendarActivity.this.loadImage(CalendarActivity.this.selectedDate);
                    }
                }, year, month, dayOfMonth);
                // clear() zeroes every field, so the lower bound is midnight of 1 October 2021 in
                // the default zone. Calendar months are zero-based, hence minMonth - 1.
                instance.clear();
                instance.set(CalendarActivity.this.minYear, CalendarActivity.this.minMonth - 1, CalendarActivity.this.minDay);
                CalendarActivity.this.datePickerDialog.getDatePicker().setMinDate(instance.getTimeInMillis());
                instance.clear();
                // The upper bound is 23:59:59 on 31 December 2022, so the whole last day stays
                // selectable.
                instance.set(CalendarActivity.this.maxYear, CalendarActivity.this.maxMonth - 1, CalendarActivity.this.maxDay, 23, 59, 59);
                CalendarActivity.this.datePickerDialog.getDatePicker().setMaxDate(instance.getTimeInMillis());
                // The picker opens on today; it confines choices to the range only through the min
                // and max dates set here.
                CalendarActivity.this.datePickerDialog.show();
            }
        });
        this.previousDateButton = (ImageButton) findViewById(R.id.ib_previous_date);
        this.previousDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard reads the flag from the last loadImage. At the first date a click does
                // nothing, not even a reload.
                if (!CalendarActivity.this.isAtMinDate) {
                    CalendarActivity.this.dayOffset--;
                    CalendarActivity.this.loadImage(CalendarActivity.this.selectedDate);
                }
            }
        });
        this.todayButton = (ImageButton) findViewById(R.id.ib_today_date);
        this.todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offset is cleared and selectedDate becomes the current date, so the arrows
                // step from today.
                CalendarActivity.this.dayOffset = 0;
                // new Date() is the current moment, so the date shown follows the device clock. If
                // today is outside the range, neither bound flag is set.
                CalendarActivity.this.selectedDate = new Date();
                CalendarActivity.this.loadImage(CalendarActivity.this.selectedDate);
            }
        });
        this.nextDateButton = (ImageButton) findViewById(R.id.ib_next_date);
        this.nextDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the previous button: at the last date a click neither changes the offset
                // nor reloads.
                if (!CalendarActivity.this.isAtMaxDate) {
                    CalendarActivity.this.dayOffset++;
                    CalendarActivity.this.loadImage(CalendarActivity.this.selectedDate);
                }
            }
        });
        this.closeButton = (ImageButton) findViewById(R.id.ib_calendar_close);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarActivity calendarActivity = CalendarActivity.this;
                try {
                    // A new task is created on each click because an AsyncTask instance can be
                    // executed only once; a second execute throws IllegalStateException.
                    calendarActivity.new ConnectivityCheckTask().execute(new Void[0]);
                } catch (Exception e) {
                    Log.e(calendarActivity.logTag, "====Error in adMobAdTask()====");
                    // This fallback starts MainActivity without the clear-top flag and without
                    // finishing this activity.
                    calendarActivity.startActivity(new Intent(calendarActivity.getApplicationContext(), MainActivity.class));
                }
            }
        });
        // The offset starts at zero, so the first image is selectedDate itself.
        this.dayOffset = 0;
        // dateIdFormat, calendarImage and both arrow buttons must be assigned before the first
        // loadImage call below, because it uses all of them.
        this.dateIdFormat = new SimpleDateFormat("ddMMyyyy");
        loadImage(this.selectedDate);
        // The share button is wired after the first loadImage, so currentBitmap is already set
        // when it can be tapped.
        this.shareButton = (ImageButton) findViewById(R.id.ib_share_date);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(CalendarActivity.this.logTag, "============Share Date===");
                // The color is resolved for the current theme from the date_watermark_text_color
                // resource.
                int colorId = ContextCompat.getColor(CalendarActivity.this.context, R.color.date_watermark_text_color);
                CalendarActivity calendarActivity = CalendarActivity.this;
                Bitmap bitmap = calendarActivity.currentBitmap;
                String text = calendarActivity.watermarkText;
                // Draw the watermark text over a copy of the current image
                Bitmap watermarkedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(watermarkedBitmap);
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                Paint paint = new Paint();
                paint.setColor(colorId);
                // setAlpha after setColor replaces the color's own alpha with 148 of 255.
                paint.setAlpha(148);
                // Paint text size is in pixels, so 15 is not scaled by screen density.
                paint.setTextSize(15);
                paint.setAntiAlias(true);
                paint.setUnderlineText(false);
                // x is three tenths of the width, with integer division first: a width of 1366
                // gives 136 * 3 = 408. The y of 184 is the text baseline in pixels.
                canvas.drawText(text, (canvas.getWidth() / 10) * 3, 184.0f, paint);
                try {
                    // The shared image always overwrites the single cache file
                    // date_images_shared/date_image.png. A write failure is logged and nothing is
                    // shared.
                    File file = new File(calendarActivity.getCacheDir(), "date_images_shared");
                    file.mkdirs();
                    // try-with-resources closes the stream even when compress fails. PNG is
                    // lossless, so the quality value 100 has no effect.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file + "/date_image.png")) {
                        if (!watermarkedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                            throw new IOException("date image not written");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Rebuilds the path just written, to get the File that the provider maps to a URI.
                File imageDir = new File(calendarActivity.getCacheDir(), "date_images_shared");
                File imageFile = new File(imageDir, "date_image.png");
                Log.e(calendarActivity.logTag, "====imagePath====" + imageDir.toString());
                Log.e(calendarActivity.logTag, "====newFile====" + imageFile.toString() + "==" + imageFile.exists());
                // The authority must match a FileProvider declared for the app, and that
                // provider's paths must cover this cache folder. Otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri shareFileUri = FileProvider.getUriForFile(calendarActivity, "com.drarira.tamilcalendar", imageFile);
                if (shareFileUri != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // Lets the chosen app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(shareFileUri, calendarActivity.getContentResolver().getType(shareFileUri));
                    intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
                    // The MIME type is fixed to image/png to match the compressed file.
                    intent.setType("image/png");
                    // A chooser titled Share Date is shown every time, even if a default app for
                    // sending images exists.
                    calendarActivity.startActivity(Intent.createChooser(intent, "Share Date"));
                }
            }
        });
    }
}
