/*
 * Drives the about screen as reached from home: a click on home's about button must start
 * AboutUsActivity, and each of its buttons must start a view or share intent, checked by action
 * and data. Back from it must start home with FLAG_ACTIVITY_CLEAR_TOP set and finish the about
 * screen.
 */
package com.drarira.tamilcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /**
     * Returns the next intent Robolectric recorded as started; if the click started nothing it is
     * null, and the caller fails on it.
     */
    static Intent click(AboutUsActivity about, int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    /**
     * Compares against a parsed Uri because the intent holds its data as a Uri, not as a string.
     */
    static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(uri), intent.getData());
    }

    @Test
    public void aboutOpensFromHomeAndStartsItsRateShareAndStoreIntents() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.aboutus).performClick();
        Intent aboutIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), aboutIntent.getComponent().getClassName());
        // Built from the intent home started, so the screen gets any extras that intent carries.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, aboutIntent).setup().get();

        assertView("market://details?id=com.drarira.tamilcalendar", click(about, R.id.rating_app));

        // The share button wraps an ACTION_SEND in a chooser, so the plain-text intent is read
        // from the chooser's EXTRA_INTENT.
        Intent chooser = click(about, R.id.share_ezhuthani_calendar);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.drarira.tamilcalendar",
                share.getStringExtra(Intent.EXTRA_TEXT));

        assertView("https://play.google.com/store/apps/details?id=com.drarira.chithirathirukkural",
                click(about, R.id.share_thirukkural));
        assertView("https://play.google.com/store/apps/details?id=com.drarira.coc", click(about, R.id.share_coc));
        assertView("https://play.google.com/store/apps/details?id=and.mms.ezhuthani", click(about, R.id.share_ezhuthani));

        about.onBackPressed();
        Intent back = shadowOf(about).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Masking checks only the clear-top bit, so other flags on the intent do not fail the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(about.isFinishing());
    }
}
