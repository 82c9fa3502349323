/*
 * Seeds four records straight into the database, then drives the phonebook through StartApp:
 * villages, names per village, search, Details with its dial icons and hidden blanks, and Family.
 * Expected lists come from StartApp.words, so their order is the on-screen order.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhonebookTest {

    /**
     * Records are added out of id order (3, 2, 1, 4), so the sorted lists expected below can't
     * come from insertion order alone.
     */
    @Before
    public void addRecords() {
        add(3, 2, "Kiran Gala", "Naliya", "", "555-0204", "");
        add(2, 1, "Ravi Patel", "Kandivali", "555-0101", "555-0202", "1968-05-02");
        add(1, 1, "Asha Patel", "Kandivali", "555-0101", "555-0201", "1970-01-15");
        add(4, 3, "Deepa Shah", "Kothara", "555-0105", "", "1980-12-01");
    }

    @Test
    public void villagesLeadToTheirPeopleAndTheirDetails() {
        Activity phonebook = StartApp.tap(StartApp.launch(), "phonebook");
        // Kandivali holds two records yet is listed once, and the villages come sorted between the
        // Search and Phonebook words.
        assertEquals(Arrays.asList("Search", "Kandivali", "Kothara", "Naliya", "Phonebook"), StartApp.words(phonebook));
        Activity names = StartApp.tap(phonebook, "Kandivali");
        assertEquals(Arrays.asList("Asha Patel", "Ravi Patel"), StartApp.words(names).subList(0, 2));
        assertEquals(2, StartApp.tap(names, "Ravi Patel").getIntent().getIntExtra("ID", 0));
    }

    @Test
    public void searchFiltersWhateverTheCaseAndOpensTheRowTapped() {
        Activity search = StartApp.tap(StartApp.tap(StartApp.launch(), "phonebook"), "search");
        // With no filter, all four names show alphabetically rather than by id, which would be 1,
        // 4, 3, 2.
        assertEquals(Arrays.asList("Asha Patel", "Deepa Shah", "Kiran Gala", "Ravi Patel"), StartApp.words(search));
        search = StartApp.tap(search, "=pAt");
        // Mixed-case text still matches both Patel records. The typed text itself is the last
        // word, read from the search field.
        assertEquals(Arrays.asList("Asha Patel", "Ravi Patel", "pAt"), StartApp.words(search));
        // The filtered list has the id-2 record at position 1, while the full list had it at
        // position 3, so the ID must follow the filtered rows.
        assertEquals(2, StartApp.tap(search, "Ravi Patel").getIntent().getIntExtra("ID", 0));
    }

    @Test
    public void searchMatchesInsideNamesAndMayMatchNoOne() {
        Activity search = StartApp.tap(StartApp.tap(StartApp.launch(), "phonebook"), "search");
        // A match may span the space inside a name. Text that matches nobody leaves only the typed
        // text on screen.
        assertEquals(Arrays.asList("Kiran Gala", "an g"), StartApp.words(StartApp.tap(search, "=an g")));
        assertEquals(Arrays.asList("zzz"), StartApp.words(StartApp.tap(search, "=zzz")));
    }

    @Test
    public void detailsShowThePersonDialAndOpenTheFamily() {
        Activity details = details(1);
        // Only the first twelve words are fixed: name, family name, address, village, phone and
        // mobile with their labels, email, birth date with its label, then Family.
        assertEquals(Arrays.asList("Asha Patel", "Patel", "1 Kandivali Road", "Kandivali", "Phone", "555-0101", "Mobile",
                "555-0201", "asha@example.org", "Date of birth", "1970-01-15", "Family"), StartApp.words(details).subList(0, 12));
        for (int icon : new int[] {R.id.imgResPhone, R.id.imgMobilePhone}) {
            details.findViewById(icon).performClick();
            Intent dial = shadowOf(details).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // Each icon dials its own number with ACTION_DIAL, whose data is tel: followed by the
            // number as stored, dash included.
            assertEquals(icon == R.id.imgResPhone ? "tel:555-0101" : "tel:555-0201", dial.getData().toString());
        }
        Activity family = StartApp.tap(details, "familyDetail");
        assertEquals(Family.class, family.getClass());
        assertEquals(1, family.getIntent().getIntExtra("FamilyNo", 0));
    }

    @Test
    public void blankPhoneMobileOrBirthDateHideValueLabelAndIcon() {
        Activity kiran = details(3);
        // The id-3 record has an empty phone and birth date, so each value and its label are gone,
        // and for the phone its dial icon too.
        for (int id : new int[] {R.id.phone, R.id.phoneText, R.id.imgResPhone, R.id.dob, R.id.dobText}) {
            assertEquals(View.GONE, kiran.findViewById(id).getVisibility());
        }
        Activity deepa = details(4);
        for (int id : new int[] {R.id.mobile, R.id.mobileText, R.id.imgMobilePhone}) {
            assertEquals(View.GONE, deepa.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, kiran.findViewById(R.id.mobile).getVisibility());
        assertEquals(View.VISIBLE, deepa.findViewById(R.id.phone).getVisibility());
        // Null values must hide the fields as well, not only empty strings; details(5) builds a
        // fresh screen for each check.
        add(5, 4, "Mira Joshi", "Kandivali", null, null, null);
        for (int id : new int[] {R.id.phone, R.id.mobile, R.id.dob}) {
            assertEquals(View.GONE, details(5).findViewById(id).getVisibility());
        }
    }

    @Test
    public void familyShowsEachMemberWithTheMobileAsALink() {
        Activity family = StartApp.tap(details(2), "familyDetail");
        assertEquals(Arrays.asList("Asha Patel", "555-0201", "Ravi Patel", "555-0202"), StartApp.words(family).subList(0, 4));
        TextView mobile = (TextView) StartApp.find(family.getWindow().getDecorView(), TextView.class, "555-0201");
        // The mobile shows with its dash, but the link's URL keeps only the digits.
        assertEquals("tel:5550201", mobile.getUrls()[0].getURL());
    }

    private static Activity details(int id) {
        return Robolectric.buildActivity(Details.class, new Intent().putExtra("ID", id)).setup().get();
    }

    /**
     * Derives the other columns: address "1 <village> Road", email from the lowercased first name,
     * family name from the second word, and userID "u" plus the id. A name without a space throws
     * on split(...)[1].
     */
    private static void add(int id, int familyNo, String name, String village, String phone, String mobile, String dob) {
        PhoneBookRecord record = new PhoneBookRecord();
        record.setID(id);
        record.setFamilyNo(familyNo);
        record.setName(name);
        record.setAddress("1 " + village + " Road");
        record.setVillage(village);
        record.setPhone(phone);
        record.setMobile(mobile);
        record.setEmail(name.split(" ")[0].toLowerCase() + "@example.org");
        record.setDob(dob);
        record.setFamilyName(name.split(" ")[1]);
        record.setUserID("u" + id);
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addRecord(record);
    }
}
