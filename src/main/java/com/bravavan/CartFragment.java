/*
 * Lists the saved cart and deletes the rows the user checks in a contextual action mode. loadCart
 * copies every database row into the static lists of CartRow and redraws the adapter. It runs on
 * resume, when the fragment is shown again and after each action mode ends. Deletion maps each
 * checked position to the id at that index of CartRow.itemIdList, so those lists must match the
 * shown rows until the reload.
 */
package com.bravavan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bravavan.adapter.CustomCarterList;
import com.bravavan.app.DatabaseHandler;
import com.bravavan.model.CartRow;

public class CartFragment extends Fragment {

    /**
     * Id of the only menu item; onActionItemClicked returns false for any other id.
     */
    private static final int REMOVE = 1;
    private CustomCarterList adapter;
    private DatabaseHandler db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        adapter = new CustomCarterList(getActivity());
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                adapter.toggleSelection(position);
                // The count comes from the adapter, e.g. "2 selezionati" once two rows are
                // checked.
                mode.setTitle(adapter.getSelectedCount() + " selezionati");
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(Menu.NONE, REMOVE, Menu.NONE, "Rimuovi");
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() != REMOVE)
                    return false;
                SparseBooleanArray selected = adapter.getSelectedIds();
                for (int i = 0; i < selected.size(); i++) {
                    // Example: with ids "1", "2", "3" in the list and positions 0 and 2 checked,
                    // database rows 1 and 3 are deleted.
                    db.deleteCartRow(Integer.parseInt(CartRow.itemIdList.get(selected.keyAt(i))));
                }
                // Finishing runs onDestroyActionMode, which clears the selection and reloads, so
                // rows leave the screen only after every delete is done.
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                adapter.removeSelection();
                loadCart();
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity switches tabs by hiding and showing, so this reload, not onResume,
        // refreshes the cart when its tab is picked again.
        if (!hidden)
            loadCart();
    }

    private void loadCart() {
        // Clearing first keeps the three lists in step with the database instead of appending a
        // second copy of every row.
        CartRow.itemIdList.clear();
        CartRow.itemNameList.clear();
        CartRow.itemDescList.clear();
        for (CartRow row : db.getAllCartRow()) {
            CartRow.itemIdList.add(String.valueOf(row.getID()));
            CartRow.itemNameList.add(row.getName());
            CartRow.itemDescList.add(row.getDesc());
        }
        adapter.notifyDataSetChanged();
    }
}
