/*
 * Drives the cone flow screen by screen: choosing a size by swiping in the Componi tab, picking
 * sauces, the summary, and the code screen that saves the cone to the cart. Each test builds the
 * screen it checks straight from cone extras. Where a screen starts another, the test checks that
 * intent's class and extras.
 */
package com.bravavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.bravavan.app.DatabaseHandler;
import com.bravavan.model.CartRow;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ConeTest extends AppTest {

    /**
     * Sends a down, move and up at height 100 from fromX to toX over 20 ms; a smaller toX makes a
     * leftward swipe.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void componiSwipesAmongTheSizesAndOpensSauces() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabComponi).performClick();
        ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.view_flipper);
        // A leftward swipe moves from child 0 to 1, and a rightward one moves back to 0.
        swipe(flipper, 400, 100);
        assertEquals(1, flipper.getDisplayedChild());
        swipe(flipper, 100, 400);
        assertEquals(0, flipper.getDisplayedChild());
        swipe(flipper, 400, 100);
        swipe(flipper, 400, 100);
        main.findViewById(R.id.next).performClick();
        // Two leftward swipes reach child 2, which next passes on as size "C".
        assertEquals("C", follow(Sauces.class).getIntent().getStringExtra("size"));
    }

    @Test
    public void saucesOpensSummaryWithTheTwoPicked() throws Exception {
        Sauces sauces = Robolectric.buildActivity(Sauces.class, cone("B", "", "")).setup().get();
        ListView list = (ListView) sauces.findViewById(R.id.list);
        // Twenty sauces come from the asset file; the last row, at position 19, shows its name and
        // image.
        assertEquals(20, list.getAdapter().getCount());
        View row = list.getAdapter().getView(19, null, list);
        assertEquals("Cheezy Crazy", text(row, R.id.name));
        assertEquals(R.drawable.v, shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());

        sauces.findViewById(R.id.next).performClick();
        assertEquals("Scegli almeno una salsa", ShadowToast.getTextOfLatestToast());
        // With none picked, next only shows a toast and starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        list.performItemClick(null, 2, 2);
        // Positions 2 and 11 carry ids "03" and "12", which reach Summary as sid and ssid.
        list.performItemClick(null, 11, 11);
        sauces.findViewById(R.id.next).performClick();
        Intent summary = nextStarted();
        assertEquals("B", summary.getStringExtra("size"));
        assertEquals("03", summary.getStringExtra("sid"));
        assertEquals("12", summary.getStringExtra("ssid"));
    }

    @Test
    public void saucesTakesOneOrTwoButNotThree() throws Exception {
        Sauces sauces = Robolectric.buildActivity(Sauces.class, cone("A", "", "")).setup().get();
        ListView list = (ListView) sauces.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // Clicking position 1 twice picks and unpicks it, leaving only "01", so ssid is empty.
        list.performItemClick(null, 1, 1);
        sauces.findViewById(R.id.next).performClick();
        assertEquals("", nextStarted().getStringExtra("ssid"));

        list.performItemClick(null, 4, 4);
        // picked still holds "01", so position 4 adds "05", and position 5, a third pick, is
        // unchecked with a toast.
        list.performItemClick(null, 5, 5);
        // Two checked rows confirm that the third check was undone.
        assertEquals(2, list.getCheckedItemCount());
        sauces.findViewById(R.id.next).performClick();
        Intent summary = nextStarted();
        assertEquals("01", summary.getStringExtra("sid"));
        assertEquals("05", summary.getStringExtra("ssid"));
    }

    @Test
    public void summaryShowsTheSizeAndTheSauces() throws Exception {
        Summary summary = Robolectric.buildActivity(Summary.class, cone("C", "03", "12")).setup().get();
        // Size "C" shows as "JUMBO", and the two sauce names are joined by " - ".
        assertEquals("JUMBO", text(summary.getWindow().getDecorView(), R.id.sizes));
        assertEquals("Marocchina - Pepe Nero", text(summary.getWindow().getDecorView(), R.id.sauces));
        ImageView second = (ImageView) summary.findViewById(R.id.imageView13);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(R.drawable.n3, shadowOf(second.getDrawable()).getCreatedFromResId());
        summary.findViewById(R.id.next).performClick();
        // The code shown by Coding is size, sid and ssid run together: "C" + "03" + "12" =
        // "C0312".
        assertEquals("C0312", text(follow(Coding.class).getWindow().getDecorView(), R.id.points));

        summary = Robolectric.buildActivity(Summary.class, cone("A", "01", "")).setup().get();
        assertEquals("PICCOLO", text(summary.getWindow().getDecorView(), R.id.sizes));
        assertEquals("Burger", text(summary.getWindow().getDecorView(), R.id.sauces));
        // With ssid empty, the second sauce image is hidden.
        assertEquals(View.GONE, summary.findViewById(R.id.imageView13).getVisibility());
    }

    @Test
    public void codingSavesTheCodeInTheCart() throws Exception {
        Coding coding = Robolectric.buildActivity(Coding.class, cone("B", "03", "12")).setup().get();
        assertEquals("B0312", text(coding.getWindow().getDecorView(), R.id.points));
        coding.findViewById(R.id.next).performClick();
        // Saving returns to MainActivity.
        follow(MainActivity.class);
        List<CartRow> rows = new DatabaseHandler(RuntimeEnvironment.getApplication()).getAllCartRow();
        assertEquals(1, rows.size());
        assertEquals("B0312", rows.get(0).getName());
        // Only "Cono grande con salsa" is stored; CartTest finds the cart list showing that text
        // followed by the sauce names.
        assertEquals("Cono grande con salsa", rows.get(0).getDesc());
    }
}
