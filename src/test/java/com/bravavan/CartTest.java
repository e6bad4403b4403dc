/*
 * Checks that cones saved through Coding appear in the cart tab, and that removing the checked
 * rows deletes them from the database too.
 */
package com.bravavan;

import static org.junit.Assert.assertEquals;

import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;

import com.bravavan.model.CartRow;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class CartTest extends AppTest {

    private static void compose(String size, String sid, String ssid) throws Exception {
        // Coding's next button saves the cone to the cart and starts another activity; waiting for
        // that start means the row exists before the next step.
        Robolectric.buildActivity(Coding.class, cone(size, sid, ssid)).setup().get().findViewById(R.id.next).performClick();
        nextStarted();
    }

    private static ListView openCart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab clicks hide and show the cart fragment, so onHiddenChanged reloads it from the
        // database.
        main.findViewById(R.id.tabCarrello).performClick();
        main.findViewById(R.id.tabHome).performClick();
        main.findViewById(R.id.tabCarrello).performClick();
        return (ListView) main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    @Test
    public void cartListsTheSavedConesAndRemovesTheSelected() throws Exception {
        compose("A", "01", "");
        compose("B", "03", "12");
        compose("C", "05", "20");
        ListView list = openCart();
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // With the cart empty at the start, the three cones get ids 1, 2 and 3, so the row at
        // position 1 shows id 2.
        assertEquals("2", text(row, R.id.pid));
        assertEquals("B0312", text(row, R.id.name));
        assertEquals("Cono grande con salsa Marocchina e Pepe Nero", text(row, R.id.desc));
        row = list.getAdapter().getView(0, null, list);
        assertEquals("Cono piccolo con salsa Burger", text(row, R.id.desc));
        assertEquals(View.GONE, row.findViewById(R.id.imageView16).getVisibility());

        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        // The list keeps its action mode in a private field; its menu then runs item 1, the remove
        // action.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(1, 0);
        assertEquals(Arrays.asList("B0312"), CartRow.itemNameList);
        assertEquals(1, list.getAdapter().getCount());

        // A fresh MainActivity reloads from the database, showing that the delete was stored.
        assertEquals(1, openCart().getAdapter().getCount());
    }
}
