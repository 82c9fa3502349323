/*
 * Launches the app and clicks each menu button in turn. For each click it checks which activity or
 * service starts and, for the two web pages, which address is passed.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void eachOptionOpensItsOwnScreen() {
        Activity menu = StartApp.launch();
        assertEquals(SelectOption.class, menu.getClass());
        ShadowActivity shadow = shadowOf(menu);
        // Each row holds a menu view id, the activity class it must start and the expected "URL"
        // extra, null where the screen gets none.
        Object[][] options = {
                {R.id.about_us, AboutUs.class, null},
                {R.id.phonebook, MainActivity.class, null},
                {R.id.events, WebviewActivity.class, "http://www.portal.example/kandivali/events.html"},
                {R.id.news, WebviewActivity.class, "http://www.portal.example/kandivali/news.html"},
                {R.id.committee, Committee.class, null},
                {R.id.contact_us, Contact_Us.class, null}};
        for (Object[] option : options) {
            menu.findViewById((Integer) option[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent only.
            Intent next = shadow.getNextStartedActivity();
            assertEquals(((Class<?>) option[1]).getName(), next.getComponent().getClassName());
            assertEquals(option[2], next.getStringExtra("URL"));
        }
        // Update starts a service rather than an activity, so it is checked through the
        // started-service queue instead.
        menu.findViewById(R.id.update).performClick();
        assertEquals(UpdateDatabase.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
    }
}
