/*
 * Stand-in for the support library's AppCompatActivity (appcompat-v7), which no registry here
 * serves: a plain framework Activity whose support action bar wraps the framework's own.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Extends Activity directly, unlike appcompat's, which extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
