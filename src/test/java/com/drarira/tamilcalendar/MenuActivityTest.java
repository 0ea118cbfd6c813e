/*
 * Drives the menu screens through Robolectric, from the home menu icon to every menu row's article
 * and back again, and checks that the banner loads only when a network is active. Each test builds
 * activities in turn, reads the Intent each one starts through its shadow, and feeds that Intent
 * to the next activity it builds. Posted ad callbacks run only when a test idles the main looper.
 * The interstitial test turns on ad fill through AdStandIn, and resetAds turns it off after each
 * test.
 */
package com.drarira.tamilcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Pairs each menu row's view id with the string resource its article must load. Holds 18 rows,
     * so index 0 is the first row and index 17 is the anthai_palangal_txt row.
     */
    static final int[][] ROWS = {
            {R.id.aalayathil_vilunthu_vanangum_murai, R.string.aalayathil_vilunthu_vanangum_murai},
            {R.id.god_taricikka_kutatha_kalangal, R.string.god_taricikka_kutatha_kalangal},
            {R.id.rasi_and_star, R.string.rasi_and_star},
            {R.id.god_abhishekam, R.string.god_abhishekam},
            {R.id.gayatri_mantram, R.string.gayatri_mantram},
            {R.id.star_name_word, R.string.star_name_word},
            {R.id.navakkirakankalin_amcankal, R.string.navakkirakankalin_amcankal},
            {R.id.kiraganam, R.string.kiraganam},
            {R.id.athirshta_engal, R.string.athirshta_engal},
            {R.id.veetin_neelam_agalam, R.string.veetin_neelam_agalam},
            {R.id.vasthu_natkal, R.string.vasthu_natkal},
            {R.id.kauri_panchangam, R.string.kauri_panchangam},
            {R.id.kuthu_vilakku_etrum_palan, R.string.kuthu_vilakku_etrum_palan},
            {R.id.vilakku_thiriyin_palan, R.string.vilakku_thiriyin_palan},
            {R.id.palli_word, R.string.palli_word},
            {R.id.palli_vilum_palangal_txt, R.string.palli_vilum_palangal},
            {R.id.kakam_palangal_txt, R.string.kakam_palangal},
            {R.id.anthai_palangal_txt, R.string.anthai_palangal}};

    /**
     * AdStandIn.fill is a static field, so a fill set by one test would reach every later test
     * unless it is cleared here.
     */
    @After
    public void resetAds() {
        AdStandIn.setFill(false);
    }

    /**
     * Asserts non-null first, so that when nothing started the test fails with a message instead
     * of a NullPointerException from getComponent.
     */
    static void assertStarted(Class<?> expected, Intent intent) {
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * Builds a fresh menu, clicks the row at this ROWS index, and builds the article from the
     * started Intent so that it receives that Intent's extras.
     */
    static WebViewActivity openArticle(int row) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(ROWS[row][0]).performClick();
        Intent article = shadowOf(menu).getNextStartedActivity();
        assertStarted(WebViewActivity.class, article);
        return Robolectric.buildActivity(WebViewActivity.class, article).setup().get();
    }

    @Test
    public void homeMenuIconOpensMenuAndEveryRowItsArticle() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.menu).performClick();
        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertStarted(MenuActivity.class, menuIntent);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
        // One menu serves every row: getNextStartedActivity removes the Intent it returns, so each
        // pass sees only the Intent from its own click.
        for (int[] row : ROWS) {
            menu.findViewById(row[0]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertStarted(WebViewActivity.class, intent);
            WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            // The article must hand the row's string resource as data to loadDataWithBaseURL.
            assertEquals(menu.getString(row[1]),
                    shadowOf(article.webView).getLastLoadDataWithBaseURL().data);
        }
    }

    @Test
    public void bannerRequestedOnlyWhenOnline() {
        MenuActivity online = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertNotNull(online.adView.lastRequest);
        assertEquals(View.VISIBLE, online.adView.getVisibility());

        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the next built menu see itself offline; the first menu
        // was built while Robolectric's default network was still present.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MenuActivity offline = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertNull(offline.adView.lastRequest);
        assertEquals(View.GONE, offline.adView.getVisibility());
    }

    @Test
    public void backGoesFromArticleToMenuThroughInterstitialAndFromMenuHome() {
        WebViewActivity noAd = openArticle(0);
        // Runs the posted interstitial load callback; fill is false, so the load fails and back
        // leads straight to the menu.
        shadowOf(Looper.getMainLooper()).idle();
        noAd.onBackPressed();
        assertStarted(MenuActivity.class, shadowOf(noAd).getNextStartedActivity());
        assertTrue(noAd.isFinishing());

        AdStandIn.setFill(true);
        WebViewActivity withAd = openArticle(17);
        // With fill on, idling delivers onAdLoaded, which leaves interstitialAd set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(withAd.interstitialAd);
        withAd.onBackPressed();
        assertNull(withAd.interstitialAd);
        // Back shows the ad instead of navigating; the menu starts only when the posted dismissal
        // callback runs on the next idle.
        assertNull(shadowOf(withAd).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(MenuActivity.class, shadowOf(withAd).getNextStartedActivity());
        assertTrue(withAd.isFinishing());

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.onBackPressed();
        Intent home = shadowOf(menu).getNextStartedActivity();
        assertStarted(MainActivity.class, home);
        // Masks out the other flags, so the check only requires that FLAG_ACTIVITY_CLEAR_TOP is
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(menu.isFinishing());
    }
}
