/*
 * Robolectric tests of the home screen, MainActivity: the image slider and its page-indicator
 * balls, receipt codes that add points, network answers that arrive after the activity is
 * destroyed, and the concept screen. Each test that signs in uses a different Facebook id, so the
 * server keeps a separate user and points total for each. Code results are read from the toasts
 * the app shows. The server's encode answers decide those toasts: a code already used gives ERR0
 * and an unknown code gives ERR1.
 */
package com.bravavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bravavan.app.MyApplication;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * Returns the drawable resource id that the ball's background was created from, read through
     * its Robolectric shadow, so tests can compare it with R.drawable ids rather than with
     * Drawable objects.
     */
    private static int background(MainActivity main, int ball) {
        return shadowOf(main.findViewById(ball).getBackground()).getCreatedFromResId();
    }

    @Test
    public void sliderShowsEachImageWithABallThatFollowsThePage() throws Exception {
        final MainActivity main = signIn("20001");
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // The slider's image list and pictures load asynchronously, so this waits until the
        // adapter counts three images and the first page already has its drawable.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0
                        && ((ImageView) pager.getChildAt(0)).getDrawable() != null;
            }
        });
        // With three images, ball3 is visible and ball4 is gone, so the number of balls shown
        // follows the image count.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ball3).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ball4).getVisibility());
        assertEquals(R.drawable.indicator, background(main, R.id.ball1));

        // Moving to page 1 swaps the backgrounds: ball1 turns to indicatore and ball2 to
        // indicator, so indicator marks the current page.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.indicatore, background(main, R.id.ball1));
        assertEquals(R.drawable.indicator, background(main, R.id.ball2));
    }

    @Test
    public void receiptCodesEarnPointsOnce() throws Exception {
        MainActivity main = signIn("20002");
        EditText code = (EditText) main.findViewById(R.id.getCode);
        View send = main.findViewById(R.id.updateCode);

        // This fifteen-character code is one the server knows, worth 25 points; on success the
        // field is cleared, and a newly built Points screen shows the new total.
        code.setText("SNK000000000025");
        send.performClick();
        waitForToast("Punteggio aggiornato correttamente");
        assertEquals("", code.getText().toString());
        Points points = Robolectric.buildActivity(Points.class).setup().get();
        waitForText((TextView) points.findViewById(R.id.points), "25");

        // The same code sent a second time is refused, because the server remembers every code
        // already used.
        code.setText("SNK000000000025");
        send.performClick();
        waitForToast("Codice già utilizzato");

        code.setText("SNK999999999999");
        send.performClick();
        waitForToast("Codice non valido");
    }

    @Test
    public void aCodeOfAnotherLengthIsNotSent() throws Exception {
        // This code has fourteen characters, one short, so the app rejects it before sending
        // anything.
        MainActivity main = signIn("20003");
        ((EditText) main.findViewById(R.id.getCode)).setText("SNK00000000002");
        main.findViewById(R.id.updateCode).performClick();
        // The toast is checked without waiting because the length check runs at once.
        assertEquals("Errore, inserisci un codice valido.", ShadowToast.getTextOfLatestToast());
        // After a pause and an idle main looper there is still only one toast, so no server answer
        // followed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void answersThatComeAfterHomeIsGoneAreNoCrash() throws Exception {
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        // finished[0] counts the requests Volley has finished, including failed ones, and
        // finished[1] holds how many the test expects by then.
        final int[] finished = new int[2];
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                finished[0]++;
            }
        });
        Callable<Boolean> allFinished = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished[0] == finished[1];
            }
        };
        // the slider's images
        queue.stop();
        // The queue is stopped while the activity is built and destroyed, so the slider request
        // can only be answered after MainActivity is gone.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Only the slider's request is expected here: one in all.
        finished[1] = 1;
        queue.start();
        waitFor(allFinished);

        // the slider's and a code's errors, with the server down
        queue.stop();
        // The slider request and a code request are made, then the activity is destroyed and the
        // server stopped, so both fail late.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.getCode)).setText("SNK000000000010");
        controller.get().findViewById(R.id.updateCode).performClick();
        controller.pause().stop().destroy();
        server.stop();
        server = null;
        // The total is cumulative: one earlier request plus these two gives 3.
        finished[1] = 3;
        queue.start();
        waitFor(allFinished);
    }

    @Test
    public void conceptOpensAndCloses() throws Exception {
        // The concept screen is opened without signing in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.concept).performClick();
        Concept concept = follow(Concept.class);
        assertNotNull(concept.findViewById(R.id.close));
        concept.findViewById(R.id.close).performClick();
        // Close only finishes Concept and starts no other screen.
        assertTrue(concept.isFinishing());
    }
}
