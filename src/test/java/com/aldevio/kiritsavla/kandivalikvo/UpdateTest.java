/*
 * Runs the update path end to end against the local UpdateServer. The port comes from the
 * kandivalikvo.server property's URI and the data from stubs/server. StartApp's settle runs
 * UpdateDatabase synchronously once the menu's update button starts it.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void updateFillsThePhonebookThenAddsOnlyNewRecords() throws Exception {
        HttpServer server = UpdateServer.start(URI.create(System.getProperty("kandivalikvo.server")).getPort(),
                Paths.get("stubs/server"));
        try {
            Activity menu = StartApp.tap(StartApp.launch(), "update");
            assertEquals("Database Updated", ShadowToast.getTextOfLatestToast());
            List<String> people = Arrays.asList("Asha Patel", "Deepa Shah", "Kiran Gala", "Ravi Patel");
            assertEquals(people, names());
            assertEquals(Arrays.asList("Search", "Kandivali", "Kothara", "Naliya", "Phonebook"),
                    StartApp.words(StartApp.tap(menu, "phonebook")));

            // A second update must toast again, making two toasts, and leave the same four names,
            // so records already stored are not added twice.
            StartApp.tap(menu, "update");
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals("Database Updated", ShadowToast.getTextOfLatestToast());
            assertEquals(people, names());
        } finally {
            // Stops the server even when an assertion fails, so the port is free for the next run.
            server.stop(0);
        }
    }

    @Test
    public void updateWithoutTheServerShowsAnErrorAndKeepsThePhonebook() {
        Activity menu = StartApp.launch();
        // A record added before the update must survive a failed server request.
        PhoneBookRecord record = new PhoneBookRecord();
        record.setID(7);
        record.setName("Asha Patel");
        new DatabaseHandler(menu).addRecord(record);
        // No server runs in this test, so the POST fails and the update toasts an error.
        StartApp.tap(menu, "update");
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Asha Patel"), names());
    }

    private static List<String> names() {
        List<String> names = new ArrayList<String>();
        for (NameIDPair pair : new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication()).getAllNames()) {
            names.add(pair.getName());
        }
        return names;
    }
}
