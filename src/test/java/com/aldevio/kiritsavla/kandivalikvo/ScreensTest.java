/*
 * Checks the menu's non-phonebook screens. The three text screens must show their string
 * resources, and events and news must load their own pages. Leaving the menu must show a closing
 * page that finishes itself after five seconds.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void staticScreensShowWhatTheyAre() {
        Activity menu = StartApp.launch();
        // Each row pairs a menu view id with the string resource the opened screen must display.
        String[][] screens = {
                {"about_us", menu.getString(R.string.about_us_text)},
                {"committee", menu.getString(R.string.committee_text)},
                {"contact_us", menu.getString(R.string.contact_us_text)}};
        for (String[] screen : screens) {
            Activity shown = StartApp.tap(menu, screen[0]);
            assertTrue(screen[0], StartApp.words(shown).contains(screen[1]));
            // Back closes the shown screen, so tap returns the menu beneath it, which is reused
            // for the next row.
            menu = StartApp.tap(shown, "back");
        }
    }

    @Test
    public void eventsAndNewsLoadTheirOwnPages() {
        Activity menu = StartApp.launch();
        for (String page : new String[] {"events", "news"}) {
            Activity shown = StartApp.tap(menu, page);
            assertEquals("http://www.portal.example/kandivali/" + page + ".html",
                    shadowOf((WebView) shown.findViewById(R.id.webview)).getLastLoadedUrl());
            menu = StartApp.tap(shown, "back");
        }
    }

    @Test
    public void closingTheMenuShowsTheClosingPageForFiveSeconds() {
        Activity closing = StartApp.tap(StartApp.launch(), "back");
        assertEquals(LastPageAd.class, closing.getClass());
        // After four idle seconds the page is still up, and it finishes during the fifth, so its
        // delay lies between 4 and 5 seconds.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(closing.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(closing.isFinishing());

        // A fresh menu rotated to landscape must start nothing, so recreating the menu on a
        // configuration change does not open the closing page.
        Configuration landscape = new Configuration(closing.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        Robolectric.buildActivity(SelectOption.class).setup().configurationChange(landscape);
        assertNull(shadowOf(closing.getApplication()).getNextStartedActivity());
    }
}
