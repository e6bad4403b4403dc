/*
 * Robolectric tests of the profile screens: the Profile hub, Myprofile, which shows and edits the
 * user's data, and Points, which shows and resets the points total. User data and points are read
 * back by building fresh activities, so each check proves that a value reached the server rather
 * than only the open screen.
 */
package com.bravavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends AppTest {

    @Test
    public void profiloOpensTheHubOfMyDataAndPoints() throws Exception {
        MainActivity main = signIn("30001");
        main.findViewById(R.id.profilo).performClick();
        Profile profile = follow(Profile.class);
        profile.findViewById(R.id.myprofile).performClick();
        follow(Myprofile.class);
        profile.findViewById(R.id.points).performClick();
        follow(Points.class);
    }

    @Test
    public void myDataShowsTheUserAndSavesAValidMobile() throws Exception {
        signIn("30002");
        Myprofile myprofile = Robolectric.buildActivity(Myprofile.class).setup().get();
        // The user's data loads asynchronously, so the test waits for the name before it reads the
        // other fields.
        waitForText((TextView) myprofile.findViewById(R.id.name), "MARIO ROSSI");
        assertEquals("MARIO.ROSSI@EXAMPLE.COM", ((TextView) myprofile.findViewById(R.id.email)).getText().toString());
        EditText mobile = (EditText) myprofile.findViewById(R.id.mobile);
        // A new user has no mobile on the server, where it is null, and the field shows empty
        // rather than the text null.
        assertEquals("", mobile.getText().toString());
        // Facebook can't be reached here: the picture stays noimage
        assertEquals(R.drawable.noimage,
                shadowOf(((ImageView) myprofile.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());

        // A ten-digit number is accepted: confirm saves it and returns to MainActivity.
        mobile.setText("3331234567");
        myprofile.findViewById(R.id.confirm).performClick();
        follow(MainActivity.class);

        // A fresh Myprofile reads the saved mobile back, so the save reached the server.
        myprofile = Robolectric.buildActivity(Myprofile.class).setup().get();
        waitForText((EditText) myprofile.findViewById(R.id.mobile), "3331234567");
        myprofile.findViewById(R.id.close).performClick();
        follow(Profile.class);
    }

    @Test
    public void anInvalidMobileIsNotSent() throws Exception {
        signIn("30003");
        Myprofile myprofile = Robolectric.buildActivity(Myprofile.class).setup().get();
        waitForText((TextView) myprofile.findViewById(R.id.name), "MARIO ROSSI");
        EditText mobile = (EditText) myprofile.findViewById(R.id.mobile);
        mobile.setText("chiamami");
        myprofile.findViewById(R.id.confirm).performClick();
        // The progress bar never appears and the field gets an error, so the text is rejected
        // before any request is made.
        assertEquals(View.GONE, myprofile.findViewById(R.id.progressBar).getVisibility());
        assertNotNull(mobile.getError());
        Thread.sleep(300);
        // After a pause no activity has started, while a valid save goes back to MainActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        myprofile = Robolectric.buildActivity(Myprofile.class).setup().get();
        waitForText((TextView) myprofile.findViewById(R.id.name), "MARIO ROSSI");
        // Reopening shows an empty mobile, so nothing was stored.
        assertEquals("", ((EditText) myprofile.findViewById(R.id.mobile)).getText().toString());
    }

    @Test
    public void pointsAreShownAndResetOnlyWhenConfirmed() throws Exception {
        MainActivity main = signIn("30004");
        ((EditText) main.findViewById(R.id.getCode)).setText("SNK000000000050");
        main.findViewById(R.id.updateCode).performClick();
        waitForToast("Punteggio aggiornato correttamente");

        Points points = Robolectric.buildActivity(Points.class).setup().get();
        TextView amount = (TextView) points.findViewById(R.id.points);
        waitForText(amount, "50");

        // Declining the confirmation dialog leaves the total at 50 on a freshly built screen.
        points.findViewById(R.id.resetPoints).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sei sicuro di voler azzerare i tuoi punti?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        points = Robolectric.buildActivity(Points.class).setup().get();
        waitForText((TextView) points.findViewById(R.id.points), "50");

        // Confirming resets the total: the open screen shows 0, and so does a new one, so the
        // reset reached the server.
        points.findViewById(R.id.resetPoints).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        amount = (TextView) points.findViewById(R.id.points);
        waitForText(amount, "0");
        points = Robolectric.buildActivity(Points.class).setup().get();
        waitForText((TextView) points.findViewById(R.id.points), "0");
    }
}
