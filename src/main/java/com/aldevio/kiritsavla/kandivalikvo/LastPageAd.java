/*
 * Shows the last_page_ad layout for five seconds, then closes itself through a delayed post to a
 * Handler on the main thread, returning to the screen below.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class LastPageAd extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView ( R.layout.last_page_ad);
        Handler handler = new Handler ();
        handler.postDelayed ( new Runnable () {

            @Override
            public void run() {
                finish ();
            }
        }, 5000 );
    }
}
