/*
 * Keeps a static stack of ActivityControllers that mirrors the back stack. launch resets it and
 * opens the launcher screen; tap acts on a screen, then settle brings the stack up to date; words
 * and find read the view tree. The stack and toast count are static, so each test must call launch
 * before any tap.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would, under Robolectric: the manifest's launcher activity, then each
 * tap of -Dtaps (comma-separated), printing the words that each screen shows. A tap names a view
 * by its id or by its words; "=text" types into the screen's text field, "back" closes the
 * screen, "wait" lets 5 seconds pass. The tests drive the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        print(screen);
        // An unset property splits into one empty string, which the isEmpty check skips.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                System.out.println("> " + tap);
                screen = tap(screen, tap);
                print(screen);
            }
        }
    }

    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        screens.clear();
        toasts = 0;
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Taps, then returns the screen on top: the one the tap opened, or the one left. */
    static Activity tap(Activity screen, String tap) {
        View root = screen.getWindow().getDecorView();
        // getIdentifier returns 0 when no id resource has that name. A nonzero id still needs a
        // view on this screen, which is checked below.
        int id = screen.getResources().getIdentifier(tap, "id", screen.getPackageName());
        // The keywords are tested before ids, so they win even if a view id shares their name.
        if (tap.equals("back")) {
            screen.onBackPressed();
        } else if (tap.equals("wait")) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        } else if (tap.startsWith("=")) {
            ((EditText) find(root, EditText.class, null)).setText(tap.substring(1));
        } else if (id != 0 && root.findViewById(id) != null) {
            root.findViewById(id).performClick();
        } else {
            View view = find(root, TextView.class, tap);
            if (view == null) {
                throw new AssertionError("nothing shows \"" + tap + "\"");
            }
            // Climbs from the matched text to the first clickable ancestor. It stops early at a
            // list row, a direct child of an AdapterView, or at the root, whose parent is not a
            // View.
            while (!(view.getParent() instanceof AdapterView) && view.getParent() instanceof View
                    && !view.isClickable()) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                // A list row is tapped as an item click, passing the adapter's id for that
                // position, which CustomAdapter sets to the position itself.
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        }
        return settle();
    }

    /** The words the screen shows, top to bottom; a web page shows as its address. */
    static List<String> words(Activity screen) {
        List<String> words = new ArrayList<String>();
        collect(screen.getWindow().getDecorView(), words);
        return words;
    }

    /**
     * The order matters: pending main-looper work runs first, then any started service, then
     * toasts, then finished screens are popped. Only then is a newly started activity opened on
     * top.
     */
    private static Activity settle() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            // Robolectric records startService without running it, so UpdateDatabase is built here
            // and its onHandleIntent run on the test thread. The looper is then idled so its
            // toasts show.
            UpdateDatabase update = Robolectric.buildService(UpdateDatabase.class, service).create().get();
            update.onHandleIntent(service);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // toasts counts the toasts already printed, so only a new one is reported.
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
        }
        // Pops every finishing screen from the top, driving each through pause, stop and destroy;
        // a finished bottom screen leaves the stack empty, and null is returned.
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            screens.pop().pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        // An intent with no component, such as a dial, is only printed and opens no screen.
        if (started != null && started.getComponent() == null) {
            System.out.println("Started: " + started.getAction() + " " + started.getData());
        } else if (started != null) {
            return open(started);
        }
        return screens.isEmpty() ? null : screens.peek().get();
    }

    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            screens.push(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search that skips invisible and gone subtrees. Null words match any view of the
     * type; otherwise the type must be TextView or a subclass for the cast, and the text must
     * match exactly.
     */
    static View find(View view, Class<?> type, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view) && (words == null || words.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Pre-order walk, so a parent's text precedes its children's. Empty texts add nothing, and
     * hidden subtrees are skipped entirely.
     */
    private static void collect(View view, List<String> words) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            words.add(((TextView) view).getText().toString());
        }
        if (view instanceof WebView) {
            words.add("Web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), words);
        }
    }

    private static void print(Activity screen) {
        System.out.println(screen == null ? "(the app is closed)"
                : "[" + screen.getClass().getSimpleName() + "] " + String.join(" | ", words(screen)));
    }

    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<ActivityController<? extends Activity>>();
    private static int toasts;
}
