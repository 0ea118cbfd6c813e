/*
 * Exercises MainActivity, the home screen, whose daySlider shows one fragment page per database
 * row, opened at the day given by a DATE_KEY extra or at today. Tests check which page opens and
 * what its views show, the date picker, sharing the page as an image, the star notification dialog
 * backed by shared preferences, the first-start shortcut prompt, the home buttons and the
 * double-back exit with or without an interstitial. After each test, reset clears the static
 * pendingDateKey and AdStandIn's fill setting. start stores the shortcut answer first so the
 * first-start prompt does not appear.
 */
package com.drarira.tamilcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.calendar.model.CalendarDay;
import app.calendar.ui.CalendarPagerAdapter;
import app.common.util.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the activity uses; tests seed and read its isShortcut and
     * STAR_LIST_NOTIFY keys.
     */
    final SharedPreferences prefs = app.getSharedPreferences("sp_ezhuthani_calendar", Context.MODE_PRIVATE);

    @After
    public void reset() {
        MainActivity.pendingDateKey = null;
        AdStandIn.setFill(false);
    }

    static Fragment currentPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Each page fragment carries its position as the pageNo argument, matched here against
            // the slider's current item.
            if (fragment.getArguments().getInt("pageNo") == activity.daySlider.getCurrentItem()) {
                return fragment;
            }
        }
        throw new AssertionError("no page for the current item");
    }

    /**
     * FileProvider keeps the roots it resolved in a static cache, and every test has its own cache
     * dir: a share test forgets the roots of the tests before it.
     */
    static void forgetFileProviderRoots() throws Exception {
        // Reaches FileProvider's private static sCache by reflection, so this depends on that
        // field name.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Starts home as the app does, with the shortcut prompt already answered. */
    MainActivity start(String dateKey) {
        // commit writes synchronously, so the answer is stored before the activity's onCreate
        // reads it.
        prefs.edit().putBoolean("isShortcut", true).commit();
        Intent intent = new Intent(app, MainActivity.class);
        if (dateKey != null) {
            intent.putExtra("DATE_KEY", dateKey);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void launcherStartOpensTodaysPage() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup()) {
            MainActivity activity = controller.get();
            CalendarDay today = activity.dbHelper.findByDate(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
            // Pages are zero-based while ids start at 1, so today's page is its id minus 1.
            assertEquals(today.id - 1, activity.daySlider.getCurrentItem());
            View page = currentPage(activity).getView();
            assertEquals(StringUtils.toTamilDay(today.dayName), text(page, R.id.tamil_day));
            assertEquals(StringUtils.toTamilMonth(today.englishMonth), text(page, R.id.eng_month_tamil));
        }
    }

    @Test
    public void dateKeyOpensThatDayWithItsPanchang() {
        MainActivity activity = start("19-11-2021");
        // 19-11-2021 is id 31 + 19 = 50, so the page is 49.
        assertEquals(49, activity.daySlider.getCurrentItem());
        View page = currentPage(activity).getView();
        assertEquals("3", text(page, R.id.tamil_date));
        assertEquals("கார்த்திகை", text(page, R.id.tamil_month));
        assertEquals("கார்த்திகை", text(page, R.id.star_val));
        assertEquals("திருக்கார்த்திகை தீபம்", text(page, R.id.festivals_val));
        assertEquals(View.VISIBLE, page.findViewById(R.id.festivals_val).getVisibility());
        // The special-day line joins the labels of the set flags with ", ", here eclipse, full
        // moon and the Karthikai lamp.
        assertEquals(app.getString(R.string.cantira_kirakanam) + ", " + app.getString(R.string.pournami_txt) + ", "
                + app.getString(R.string.karthikai_thipam), text(page, R.id.day_spacel_val));
        // The page's quote comes from the quotes row with the same id as the day row, 50.
        Cursor quote = activity.dbHelper.getReadableDatabase().rawQuery("select author, q_txt from quotes where id=50", null);
        quote.moveToFirst();
        assertEquals(quote.getString(0), text(page, R.id.quotes_author));
        assertEquals(quote.getString(1), text(page, R.id.quotes_val));
        quote.close();
        BitmapDrawable strip = (BitmapDrawable) page.findViewById(R.id.calender_img).getBackground();
        // The strip must hold a decoded image whose height is above zero and below twice its
        // width.
        assertTrue(strip.getBitmap().getHeight() > 0 && strip.getBitmap().getHeight() < strip.getBitmap().getWidth() * 2);
        // A day with no image keeps the strip empty, and a day without flags shows no labels.
        View plain = currentPage(start("01-10-2021")).getView();
        assertNull(plain.findViewById(R.id.calender_img).getBackground());
        assertEquals(View.GONE, plain.findViewById(R.id.day_spacel_val).getVisibility());
        assertEquals("-", text(plain, R.id.goodTimeMrgTxt));
    }

    @Test
    public void aPageWithNoDayOrQuoteRowOpensWithItsDefaults() {
        MainActivity activity = start("19-11-2021");
        int rows = activity.daySlider.getAdapter().getCount();
        // Asking for position equal to the page count gives a page one past the last, so no day or
        // quote row backs it.
        Fragment page = new CalendarPagerAdapter(activity.getSupportFragmentManager(), rows).getItem(rows);
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("", text(page.getView(), R.id.quotes_val));
        assertEquals(View.GONE, page.getView().findViewById(R.id.festivals_val).getVisibility());
        assertNull(page.getView().findViewById(R.id.calender_img).getBackground());
    }

    @Test
    public void pickingADateOnTheDayPageOpensThatDay() {
        MainActivity activity = start(null);
        currentPage(activity).getView().findViewById(R.id.date_lay).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar bound = Calendar.getInstance();
        bound.clear();
        // Calendar months are zero-based, so 9 is October; after clear the maximum is 23:59:59 on
        // 31 December 2022 with zero milliseconds.
        bound.set(2021, 9, 1);
        assertEquals(bound.getTimeInMillis(), picker.getDatePicker().getMinDate());
        bound.set(2022, 11, 31, 23, 59, 59);
        assertEquals(bound.getTimeInMillis(), picker.getDatePicker().getMaxDate());
        picker.updateDate(2021, 9, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking stores the date in the static pendingDateKey and starts a new home screen, which
        // opens page 19 and leaves the key as an empty string.
        assertEquals("20-10-2021", MainActivity.pendingDateKey);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals(19, opened.daySlider.getCurrentItem());
        assertEquals("", MainActivity.pendingDateKey);
    }

    @Test
    public void shareSendsThePageAsAPngThroughTheFileProvider() throws Exception {
        forgetFileProviderRoots();
        MainActivity activity = start("20-10-2021");
        currentPage(activity).getView().findViewById(R.id.share_panchang).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.drarira.tamilcalendar", stream.getAuthority());
        File png = new File(new File(app.getCacheDir(), "screenShots"), "panchangImg.png");
        // The page image is written as panchangImg.png under screenShots in the cache directory.
        assertTrue(png.length() > 0);
    }

    @Test
    public void bellPreChecksSavedStarsAndSavesTheNewChoice() {
        // Saved as a JSON array of strings; after saving it reads as numbers with the new pick
        // appended after the existing ones, giving [0,5,2].
        prefs.edit().putString("STAR_LIST_NOTIFY", "[\"0\",\"5\"]").commit();
        MainActivity activity = start(null);
        activity.findViewById(R.id.notification_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView stars = dialog.getListView();
        assertEquals(27, stars.getCount());
        assertTrue(stars.isItemChecked(0) && stars.isItemChecked(5) && !stars.isItemChecked(1));
        // Clicking position 2 checks it alongside the pre-checked 0 and 5.
        stars.performItemClick(stars.getChildAt(2), 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[0,5,2]", prefs.getString("STAR_LIST_NOTIFY", null));
    }

    @Test
    public void bellWithNoStarPickedToastsAndStaysOpenUntilCancel() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.notification_home).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With nothing checked the positive button only shows a toast: the dialog stays open and
        // no key is written.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.at_least_select_one_star), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(prefs.getString("STAR_LIST_NOTIFY", null));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstStartPromptRemovesOrPinsTheShortcutOnce() {
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // No isShortcut value is stored yet, so the first create shows the prompt.
        Robolectric.buildActivity(MainActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("isShortcut", true));
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());
        // Clears the recorded dialogs, so the null check below proves the second launch showed no
        // prompt once the answer was stored.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // Clearing the preferences brings the prompt back; the positive answer stores true and
        // pins the shortcut.
        prefs.edit().clear().commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("isShortcut", false));
        assertEquals("ez_tamil_calendar_shortcut", shortcuts.getPinnedShortcuts().get(0).getId());
    }

    @Test
    public void homeButtonsStartTheirScreens() {
        MainActivity activity = start("20-10-2021");
        // The two arrays pair by index: each button must start the screen at the same position,
        // and the goto_today button restarts MainActivity itself.
        int[] buttons = {R.id.goto_today, R.id.menu, R.id.aboutus, R.id.month_view, R.id.day};
        Class<?>[] screens = {MainActivity.class, MenuActivity.class, AboutUsActivity.class, MonthViewActivity.class, CalendarActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (buttons[i] == R.id.day) {
                assertEquals("20-10-2021", started.getStringExtra("DATE_IMG_KEY"));
            }
        }
    }

    @Test
    public void doubleBackWithinTwoSecondsExits() {
        MainActivity activity = start(null);
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Idling 2100 ms passes the two-second window, so the next press counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With an interstitial loaded, the second press shows it and its dismissal ends the activity.
        AdStandIn.setFill(true);
        MainActivity withAd = start(null);
        withAd.onBackPressed();
        withAd.onBackPressed();
        // With fill on, the second press clears the ad field and the activity finishes only after
        // the next idle.
        assertNull(withAd.interstitialAd);
        assertFalse(withAd.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(withAd.isFinishing());
    }
}
