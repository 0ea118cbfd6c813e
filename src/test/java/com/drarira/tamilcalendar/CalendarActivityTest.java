/*
 * Exercises CalendarActivity, the single-day image screen started with a DATE_IMG_KEY extra in
 * dd-MM-yyyy form, whose currentDateString then holds the day as ddMMyyyy. Tests compare the shown
 * image with assets under calendar_images and step days by arrows, swipes, the today button and
 * the date picker, staying inside 01-10-2021 to 31-12-2022. Others cover sharing through a content
 * URI, going home with or without an interstitial, the full-screen view and pinch zoom.
 * StringUtils.calendarBitmap and AdStandIn's fill setting are static and outlive a test, so
 * resetStatics clears both after each one.
 */
package com.drarira.tamilcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.drarira.tamilcalendar.utils.TouchImageView;
import com.google.android.gms.ads.AdStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.common.util.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    @After
    public void resetStatics() {
        StringUtils.calendarBitmap = null;
        AdStandIn.setFill(false);
    }

    /**
     * setup runs create, start and resume, so views are laid out and listeners set before the test
     * touches them.
     */
    static CalendarActivity start(String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class);
        intent.putExtra("DATE_IMG_KEY", date);
        return Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
    }

    static Bitmap asset(String name) throws IOException {
        // Decodes the expected image so sameAs can compare it pixel for pixel with the shown one.
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("calendar_images/" + name));
    }

    static Bitmap shown(ImageView view) {
        // Casts to BitmapDrawable, so a view showing any other drawable type throws
        // ClassCastException here.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static int icon(CalendarActivity activity, int id) {
        // Reads, through Robolectric's shadow, the resource id the button's drawable came from,
        // which tells the light limit icons from the normal arrows.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void idle() {
        // Runs every task already due on the main looper; callbacks posted from other threads may
        // arrive only after it returns, which is why awaitStarted loops.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The probe and the ad callbacks arrive later: idles the main looper until an activity starts. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // 100 tries with a 50 ms sleep give roughly five seconds before the AssertionError.
        for (int i = 0; i < 100; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    static void assertStarted(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeDayClickShowsTheDaysImageOrTheUpdateIcon() throws IOException {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        home.putExtra("DATE_KEY", "20-10-2021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        click(main, R.id.day);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertStarted(CalendarActivity.class, intent);
        assertEquals("20-10-2021", intent.getStringExtra("DATE_IMG_KEY"));

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        // The asset name is the date without dashes plus .png.
        assertTrue(shown(activity.calendarImage).sameAs(asset("20102021.png")));
        // The very bitmap shown is kept in the static StringUtils.calendarBitmap, which the
        // full-screen test also depends on.
        assertSame(shown(activity.calendarImage), StringUtils.calendarBitmap);
        click(activity, R.id.ib_next_date);
        assertEquals("21102021", activity.currentDateString);
        // For 21102021 the screen shows the update icon image instead of a day image.
        assertTrue(shown(activity.calendarImage).sameAs(asset("calendar_update_icon.png")));
    }

    @Test
    public void arrowsAndSwipesStayWithinTheImageRange() {
        CalendarActivity activity = start("01-10-2021");
        // 01-10-2021 is the first day: the previous arrow shows its light icon and a click leaves
        // the date as it is.
        assertEquals(R.drawable.calendar_icon_prev_light, icon(activity, R.id.ib_previous_date));
        click(activity, R.id.ib_previous_date);
        assertEquals("01102021", activity.currentDateString);
        click(activity, R.id.ib_next_date);
        assertEquals("02102021", activity.currentDateString);
        assertEquals(R.drawable.calendar_icon_prev, icon(activity, R.id.ib_previous_date));
        // A right-to-left swipe of 400 px moves forward a day; left-to-right swipes move back.
        swipe(activity, 600, 200);
        assertEquals("03102021", activity.currentDateString);
        swipe(activity, 100, 500);
        swipe(activity, 100, 500);
        assertEquals("01102021", activity.currentDateString);
        swipe(activity, 100, 500);
        // At the first day a further backward swipe does nothing, and a 200 px right-to-left swipe
        // is too short to move forward, unlike the 400 px one above.
        swipe(activity, 500, 300);
        assertEquals("01102021", activity.currentDateString);

        // 31-12-2022 is the last day: the next arrow shows its light icon, and both a click and a
        // forward swipe leave the date unchanged.
        activity = start("31-12-2022");
        assertEquals(R.drawable.calendar_icon_next_light, icon(activity, R.id.ib_next_date));
        click(activity, R.id.ib_next_date);
        swipe(activity, 600, 200);
        assertEquals("31122022", activity.currentDateString);
        click(activity, R.id.ib_previous_date);
        assertEquals("30122022", activity.currentDateString);
        assertEquals(R.drawable.calendar_icon_next, icon(activity, R.id.ib_next_date));

        // Only the two limit ids set the flags: a day past the range leaves both arrows live.
        activity = start("01-01-2023");
        assertFalse(activity.isAtMinDate);
        assertFalse(activity.isAtMaxDate);
    }

    static void swipe(CalendarActivity activity, float downX, float upX) {
        // Both events use y 100 and are 100 ms apart; they go straight to the activity's
        // onTouchEvent rather than through the view tree.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, 100, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, upX, 100, 0));
    }

    @Test
    public void todayAndGoToDateShowThatDay() throws IOException {
        CalendarActivity activity = start("20-10-2021");
        click(activity, R.id.ib_next_date);
        click(activity, R.id.ib_today_date);
        // Today resets the step offset to 0, so the next arrow then gives tomorrow.
        assertEquals(0, activity.dayOffset);
        assertEquals(new SimpleDateFormat("ddMMyyyy").format(new Date()), activity.currentDateString);
        // The arrows then step from today.
        click(activity, R.id.ib_next_date);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("ddMMyyyy").format(tomorrow.getTime()), activity.currentDateString);

        click(activity, R.id.ib_goto_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Calendar min = Calendar.getInstance();
        // clear drops the time fields, so the expected minimum is local midnight on 1 October 2021
        // with zero milliseconds.
        min.clear();
        min.set(2021, Calendar.OCTOBER, 1);
        assertEquals(min.getTimeInMillis(), dialog.getDatePicker().getMinDate());
        dialog.updateDate(2021, Calendar.NOVEMBER, 9);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the work queued by the positive click has run before the date is read.
        idle();
        assertEquals("09112021", activity.currentDateString);
        assertTrue(shown(activity.calendarImage).sameAs(asset("09112021.png")));
    }

    @Test
    public void shareWritesTheImageAndOffersItsContentUri() throws Exception {
        // Clears FileProvider's cached roots, since each test has its own cache directory.
        MainActivityTest.forgetFileProviderRoots();
        CalendarActivity activity = start("14-10-2021");
        click(activity, R.id.ib_share_date);
        // The shared image is written under date_images_shared in the cache directory, which the
        // content URI must map to.
        File file = new File(activity.getCacheDir(), "date_images_shared/date_image.png");
        assertTrue(file.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.drarira.tamilcalendar", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("date_image.png"));
    }

    @Test
    public void closeAndBackGoHomeWithoutAnAd() throws InterruptedException {
        CalendarActivity activity = start("20-10-2021");
        // Lets the ad load callbacks run before the click; with fill off no interstitial is set,
        // so close goes straight home.
        idle();
        click(activity, R.id.ib_calendar_close);
        assertStarted(MainActivity.class, awaitStarted(activity));
        assertTrue(activity.isFinishing());
        activity = start("20-10-2021");
        activity.onBackPressed();
        // Back starts home at once with the clear-top bit, and the null check below proves it
        // started nothing else.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertStarted(MainActivity.class, home);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeAndBackShowTheInterstitialThenGoHome() throws Exception {
        AdStandIn.setFill(true);
        // Saves the property so the finally block can put it back.
        String probe = System.getProperty("calendar.probe");
        // Port 0 asks for any free port; the socket listens on loopback with a backlog of 5, the
        // property points at it, and it closes when the try block ends.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("calendar.probe", "127.0.0.1:" + server.getLocalPort());
            CalendarActivity activity = start("20-10-2021");
            idle();
            // With fill on, idling after start leaves an interstitial loaded.
            assertNotNull(activity.interstitialAd);
            click(activity, R.id.ib_calendar_close);
            assertStarted(MainActivity.class, awaitStarted(activity));
            // Once close has led home, the field is null again.
            assertNull(activity.interstitialAd);
        } finally {
            System.setProperty("calendar.probe", probe);
        }
        CalendarActivity activity = start("20-10-2021");
        idle();
        // Back clears the ad field yet neither starts home nor finishes until the next idle runs
        // what it posted.
        activity.onBackPressed();
        assertNull(activity.interstitialAd);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        idle();
        assertStarted(MainActivity.class, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageTapOpensTheFullScreenViewWhichCloses() {
        CalendarActivity activity = start("23-10-2021");
        activity.calendarImage.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertStarted(CalendarFullScreenActivity.class, intent);
        CalendarFullScreenActivity full = Robolectric.buildActivity(CalendarFullScreenActivity.class, intent).setup().get();
        // The full-screen view shows the same Bitmap object, not a copy, so it depends on the
        // image set here.
        assertSame(shown(activity.calendarImage), shown(full.calendarImage));
        // Close on the full-screen view only finishes that view and starts nothing.
        click(full, R.id.ib_calendar_close);
        assertTrue(full.isFinishing());
    }

    @Test
    public void pinchZoomsTheImageAndANewDayResetsIt() {
        CalendarActivity activity = start("20-10-2021");
        TouchImageView image = activity.calendarImage;
        // A positive width shows setup laid the view out; the pinch coordinates are computed from
        // its size.
        assertTrue(image.getWidth() > 0);
        // Half the distance between the two fingers for each event: they start 200 px apart and
        // end 440 px apart, a spreading pinch that zooms in.
        float[] spreads = {100, 100, 130, 160, 190, 220, 220, 220};
        // The second finger's pointer-down and pointer-up carry pointer index 1, encoded by
        // shifting it into the action's index bits.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        for (int e = 0; e < actions.length; e++) {
            // Only the first and last events, plain down and up, carry one pointer; the six
            // between carry two.
            int pointers = e == 0 || e == actions.length - 1 ? 1 : 2;
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
            for (int i = 0; i < pointers; i++) {
                properties[i] = new MotionEvent.PointerProperties();
                properties[i].id = i;
                properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
                coords[i] = new MotionEvent.PointerCoords();
                // Pointer 0 sits left of centre and pointer 1 right, at equal distances on the
                // same y.
                coords[i].x = image.getWidth() / 2f + (i == 0 ? -spreads[e] : spreads[e]);
                coords[i].y = image.getHeight() / 2f;
                coords[i].pressure = 1;
                coords[i].size = 1;
            }
            // Events are 20 ms apart and come from a touchscreen; dispatchTouchEvent sends them
            // through the view's own touch handling.
            image.dispatchTouchEvent(MotionEvent.obtain(0, e * 20L, actions[e], pointers, properties, coords,
                    0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
        assertTrue(image.zoomScale > 1f);
        click(activity, R.id.ib_next_date);
        // Stepping to the next day sets the zoom back to exactly 1.
        assertEquals(1f, image.zoomScale, 0f);
    }
}
