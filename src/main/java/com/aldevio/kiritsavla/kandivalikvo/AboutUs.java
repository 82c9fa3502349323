package com.aldevio.kiritsavla.kandivalikvo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the static about_us layout; it reads no extras and touches no database.
 */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ScreensTest expects the about_us_text string among the words this layout shows.
        setContentView(R.layout.about_us);
    }
}
