/*
 * Hosts three tab fragments in one container and switches among them by showing one and hiding the
 * others, so each keeps its state while hidden. On first creation all three are added under the
 * tags "tab0" to "tab2". After recreation the framework has restored them, so they are looked up
 * by those tags instead of being added a second time.
 */
package com.bravavan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

public class MainActivity extends FragmentActivity {

    private Fragment[] tabs = new Fragment[3];
    private Button[] buttons = new Button[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            tabs[0] = new HomeFragment();
            tabs[1] = new ComponiFragment();
            tabs[2] = new CartFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                transaction.add(R.id.container, tabs[i], "tab" + i);
            }
            transaction.commit();
        } else {
            for (int i = 0; i < tabs.length; i++) {
                tabs[i] = fm.findFragmentByTag("tab" + i);
            }
        }

        // Button order must match the tabs array: home, componi, cart.
        int[] ids = {R.id.tabHome, R.id.tabComponi, R.id.tabCarrello};
        for (int i = 0; i < ids.length; i++) {
            final int tab = i;
            buttons[i] = (Button) findViewById(ids[i]);
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // Runs after the loop because showTab sets the state of every button.
        showTab(0);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index)
                transaction.show(tabs[i]);
            else
                transaction.hide(tabs[i]);
            // Disabling the shown tab's button leaves only the other tabs clickable.
            buttons[i].setEnabled(i != index);
        }
        transaction.commit();
    }
}
