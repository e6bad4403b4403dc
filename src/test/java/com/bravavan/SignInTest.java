/*
 * Tests of signing in: Splash opens Login or MainActivity depending on the stored session, Login
 * stores the id the server gives for the Facebook account, and a failing server leaves the user on
 * Login with no session.
 */
package com.bravavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.bravavan.app.MyPreferenceManager;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SignInTest extends AppTest {

    /**
     * Reads the same preferences the app writes, so the tests see the session as the app stores
     * it.
     */
    private final MyPreferenceManager session = new MyPreferenceManager(RuntimeEnvironment.getApplication());

    @Test
    public void splashOpensLoginThenMainOnceSignedIn() throws Exception {
        // an installer gives the package its signature, which Splash logs
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.bravavan").signatures = new Signature[]{new Signature("0a0b")};

        // With no session yet, Splash goes to Login.
        Robolectric.buildActivity(Splash.class).setup();
        follow(Login.class);

        // Once signed in, Splash goes straight to MainActivity.
        signIn("10001");
        Robolectric.buildActivity(Splash.class).setup();
        follow(MainActivity.class);
    }

    @Test
    public void loginStoresTheServersUserIdAndOpensMain() throws Exception {
        signIn("10001");
        // user_id is the server's own id, kept apart from fb_id; a second account must get a
        // different one.
        String first = session.getUserDetails().get("user_id");
        assertEquals("10001", session.getUserDetails().get("fb_id"));
        assertTrue(session.loggedIn());

        signIn("10002");
        assertEquals("10002", session.getUserDetails().get("fb_id"));
        assertNotEquals(first, session.getUserDetails().get("user_id"));
        // the id that the shop keeps for that account
        URL login = new URL("http://www.snackapp.example/app/login.php?fb_id=10002");
        // Asking login.php again for a known fb_id returns that user's existing id, whose first
        // token must equal the stored user_id.
        assertEquals(new Scanner(login.openStream(), "UTF-8").next(), session.getUserDetails().get("user_id"));
    }

    @Test
    public void loginStaysWhenTheServerFails() throws Exception {
        // The server is stopped before the click, so the login request fails.
        server.stop();
        server = null;
        final Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login).performClick();
        waitForToast("Ops, something goes wrong!");
        // On failure Login stays open, no session is saved and no activity starts.
        assertFalse(login.isFinishing());
        assertFalse(session.loggedIn());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
