/*
 * Base for the Robolectric tests, with helpers that drive the app through its screens. The local
 * shop server is started once and reused by every test, and the shared Volley queue is stopped
 * after each test. Most helpers rely on waitFor, which alternates between running pending
 * main-looper work and short sleeps so that network replies can arrive and be delivered.
 */
package com.bravavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravavan.app.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

/** Runs the app under Robolectric against the shop server stand-in of stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so only the first test starts it and later tests reuse it.
     */
    static ShopServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new ShopServer(new File("stubs"));
            server.start();
        }
    }

    @After
    public void stopRequestQueue() {
        // Stopping the queue ends its worker threads, so requests from one test cannot finish
        // during the next.
        MyApplication.getInstance().getRequestQueue().stop();
    }

    /** Runs the main looper until the check holds, for ten seconds at most. */
    static void waitFor(Callable<Boolean> check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Running the due main-looper tasks delivers Volley callbacks and UI work posted since
            // the last round.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (check.call())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out");
            // The sleep gives background threads real time between checks; a check that never
            // holds fails after about ten seconds.
            Thread.sleep(20);
        }
    }

    /** The next activity that the app starts, waited for. */
    static Intent nextStarted() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is seen once.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Builds the activity that the app starts next, which must be of the given class. */
    static <T extends Activity> T follow(Class<T> type) throws Exception {
        Intent intent = nextStarted();
        // Fails the test if the app opened a different activity than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume with the intent the app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in through Login as the test account with that Facebook id; returns the MainActivity that it opens. */
    static MainActivity signIn(String fbId) throws Exception {
        String account = System.getProperty("facebook.test.id");
        // The property is changed only for this sign-in and restored in the finally block, so
        // later tests see the previous value.
        System.setProperty("facebook.test.id", fbId);
        try {
            Login login = Robolectric.buildActivity(Login.class).setup().get();
            login.findViewById(R.id.login).performClick();
            return follow(MainActivity.class);
        } finally {
            System.setProperty("facebook.test.id", account);
        }
    }

    /** Waits until the view shows that text. */
    static void waitForText(final TextView view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /** The text of the view with that id under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The extras of a cone of that size and sauces, as Sauces, Summary and Coding take them. */
    static Intent cone(String size, String sid, String ssid) {
        // Summary is only the default target; buildActivity uses this intent for other classes
        // too, and they read the same extras.
        return new Intent(RuntimeEnvironment.getApplication(), Summary.class)
                .putExtra("size", size).putExtra("sid", sid).putExtra("ssid", ssid);
    }

    /** Waits for a toast with that text. */
    static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares only the latest toast, so an earlier toast with this text still
                // satisfies the wait if none came after it.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
