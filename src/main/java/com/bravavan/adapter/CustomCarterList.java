/*
 * Builds the cart list rows from three position-aligned static lists in CartRow: ids, names and
 * descriptions, with the row count taken from the id list. getView reads one or two two-digit
 * sauce ids from fixed positions of each name, shows a matching image for each sauce and appends
 * the sauce names to the description. A separate set of selected positions is kept in a
 * SparseBooleanArray. selectView, toggleSelection and removeSelection change that set and call
 * notifyDataSetChanged so the attached list redraws, while getSelectedCount and getSelectedIds
 * read it.
 */
package com.bravavan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavan.R;
import com.bravavan.model.CartRow;

public class CustomCarterList extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Holds only the positions that are currently selected, each mapped to true; deselecting
     * deletes the key rather than storing false, so size() equals the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public CustomCarterList(Context context)
    {
        inflater = LayoutInflater.from(context);

        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        // The row count comes from itemIdList alone, but getView also indexes itemNameList and
        // itemDescList by the same position, so those lists must be at least as long or getView
        // throws IndexOutOfBoundsException.
        return CartRow.itemIdList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not a cart entry; a caller that needs
        // row data must read the CartRow lists by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // per ogni riga ...
        if (view == null)
        {
            // Inflating with a null root skips the parent's layout params, so layout_* attributes
            // on the root of cart_row are not applied; the lint warning for this is suppressed by
            // the annotation on the method.
            view = inflater.inflate(R.layout.cart_row, null);
            // The holder caches the five child lookups in the view's tag, so a recycled row skips
            // findViewById.
            holder = new ViewHolder();
            holder.itemId = (TextView) view.findViewById(R.id.pid);
            holder.itemName = (TextView) view.findViewById(R.id.name);
            holder.itemDesc = (TextView) view.findViewById(R.id.desc);
            // FOTO
            holder.itemSauceOne = (ImageView) view.findViewById(R.id.imageView15);
            holder.itemSauceTwo = (ImageView) view.findViewById(R.id.imageView16);
            view.setTag(holder);
        }
        else
        {
            // A recycled row still shows the previous position's texts, images and second-image
            // visibility, which is why visibility and texts are set again below for this position.
            holder = (ViewHolder) view.getTag();
        }

        // characters 1-2 hold the first sauce id, 3-4 the optional second one
        String name = CartRow.itemNameList.get(position);
        // substring(1,3) needs a name of at least 3 characters, and a shorter name throws
        // StringIndexOutOfBoundsException. For a name whose characters 1-4 are "0317", sid is
        // "03".
        String sid = name.substring(1,3);

        // A name of exactly 5 characters means two sauces. Any other length (3, 4, 6 or more)
        // takes the single-sauce branch and ignores everything after index 2.
        if (name.length() == 5) {

            String ssid = "", sauce1 = "", sauce2 = "";

            // Visibility is set on every bind because this view may come from a single-sauce row,
            // where it was set to GONE.
            holder.itemSauceTwo.setVisibility(View.VISIBLE);

            // Continuing the example, characters 3-4 "17" give ssid "17".
            ssid = name.substring(3,5);

            // Each of the 20 ids picks a label and the 2-suffixed image for the first slot. The
            // checks are independent ifs, so an id outside 01-20 leaves sauce1 empty and the image
            // view unchanged.
            if (sid.equals("01")){
                sauce1 = "Burger";
                holder.itemSauceOne.setImageResource(R.mipmap.a2);
            }
            if (sid.equals("02")){
                sauce1 = "Algerina";
                holder.itemSauceOne.setImageResource(R.mipmap.b2);
            }
            if (sid.equals("03")){
                sauce1 = "Marocchina";
                holder.itemSauceOne.setImageResource(R.mipmap.c2);
            }
            if (sid.equals("04")){
                sauce1 = "Andalusa";
                holder.itemSauceOne.setImageResource(R.mipmap.d2);
            }
            if (sid.equals("05")){
                sauce1 = "Barbecue";
                holder.itemSauceOne.setImageResource(R.mipmap.e2);
            }
            if (sid.equals("06")){
                sauce1 = "Cocktail";
                holder.itemSauceOne.setImageResource(R.mipmap.f2);
            }
            if (sid.equals("07")){
                sauce1 = "Curry Ketchup";
                holder.itemSauceOne.setImageResource(R.mipmap.g2);
            }
            if (sid.equals("08")){
                sauce1 = "Curry";
                holder.itemSauceOne.setImageResource(R.mipmap.h2);
            }
            if (sid.equals("09")){
                sauce1 = "Hot Shot";
                holder.itemSauceOne.setImageResource(R.mipmap.i2);
            }
            if (sid.equals("10")){
                sauce1 = "Pitta";
                holder.itemSauceOne.setImageResource(R.mipmap.l2);
            }
            if (sid.equals("11")){
                sauce1 = "Samurai";
                holder.itemSauceOne.setImageResource(R.mipmap.m2);
            }
            if (sid.equals("12")){
                sauce1 = "Pepe Nero";
                holder.itemSauceOne.setImageResource(R.mipmap.n2);
            }
            if (sid.equals("13")){
                sauce1 = "Tartara";
                holder.itemSauceOne.setImageResource(R.mipmap.o2);
            }
            if (sid.equals("14")){
                sauce1 = "Jammie";
                holder.itemSauceOne.setImageResource(R.mipmap.p2);
            }
            if (sid.equals("15")){
                sauce1 = "Snack Sauce";
                holder.itemSauceOne.setImageResource(R.mipmap.q2);
            }
            if (sid.equals("16")){
                sauce1 = "Tomato Ketchup";
                holder.itemSauceOne.setImageResource(R.mipmap.r2);
            }
            if (sid.equals("17")){
                sauce1 = "Maionese";
                holder.itemSauceOne.setImageResource(R.mipmap.s2);
            }
            if (sid.equals("18")){
                sauce1 = "Frite Sauce";
                holder.itemSauceOne.setImageResource(R.mipmap.t2);
            }
            if (sid.equals("19")){
                sauce1 = "Martino";
                holder.itemSauceOne.setImageResource(R.mipmap.u2);
            }
            if (sid.equals("20")){
                sauce1 = "Cheezy Crazy";
                holder.itemSauceOne.setImageResource(R.mipmap.v2);
            }

            // The same 20-id mapping fills the second slot, using the 3-suffixed images; ssid "17"
            // yields Maionese.
            if (ssid.equals("01")){
                sauce2 = "Burger";
                holder.itemSauceTwo.setImageResource(R.mipmap.a3);
            }
            if (ssid.equals("02")){
                sauce2 = "Algerina";
                holder.itemSauceTwo.setImageResource(R.mipmap.b3);
            }
            if (ssid.equals("03")){
                sauce2 = "Marocchina";
                holder.itemSauceTwo.setImageResource(R.mipmap.c3);
            }
            if (ssid.equals("04")){
                sauce2 = "Andalusa";
                holder.itemSauceTwo.setImageResource(R.mipmap.d3);
            }
            if (ssid.equals("05")){
                sauce2 = "Barbecue";
                holder.itemSauceTwo.setImageResource(R.mipmap.e3);
            }
            if (ssid.equals("06")){
                sauce2 = "Cocktail";
                holder.itemSauceTwo.setImageResource(R.mipmap.f3);
            }
            if (ssid.equals("07")){
                sauce2 = "Curry Ketchup";
                holder.itemSauceTwo.setImageResource(R.mipmap.g3);
            }
            if (ssid.equals("08")){
                sauce2 = "Curry";
                holder.itemSauceTwo.setImageResource(R.mipmap.h3);
            }
            if (ssid.equals("09")){
                sauce2 = "Hot Shot";
                holder.itemSauceTwo.setImageResource(R.mipmap.i3);
            }
            if (ssid.equals("10")){
                sauce2 = "Pitta";
                holder.itemSauceTwo.setImageResource(R.mipmap.l3);
            }
            if (ssid.equals("11")){
                sauce2 = "Samurai";
                holder.itemSauceTwo.setImageResource(R.mipmap.m3);
            }
            if (ssid.equals("12")){
                sauce2 = "Pepe Nero";
                holder.itemSauceTwo.setImageResource(R.mipmap.n3);
            }
            if (ssid.equals("13")){
                sauce2 = "Tartara";
                holder.itemSauceTwo.setImageResource(R.mipmap.o3);
            }
            if (ssid.equals("14")){
                sauce2 = "Jammie";
                holder.itemSauceTwo.setImageResource(R.mipmap.p3);
            }
            if (ssid.equals("15")){
                sauce2 = "Snack Sauce";
                holder.itemSauceTwo.setImageResource(R.mipmap.q3);
            }
            if (ssid.equals("16")){
                sauce2 = "Tomato Ketchup";
                holder.itemSauceTwo.setImageResource(R.mipmap.r3);
            }
            if (ssid.equals("17")){
                sauce2 = "Maionese";
                holder.itemSauceTwo.setImageResource(R.mipmap.s3);
            }
            if (ssid.equals("18")){
                sauce2 = "Frite Sauce";
                holder.itemSauceTwo.setImageResource(R.mipmap.t3);
            }
            if (ssid.equals("19")){
                sauce2 = "Martino";
                holder.itemSauceTwo.setImageResource(R.mipmap.u3);
            }
            if (ssid.equals("20")){
                sauce2 = "Cheezy Crazy";
                holder.itemSauceTwo.setImageResource(R.mipmap.v3);
            }

            // With sid "03" and ssid "17", the description reads "<desc> Marocchina e Maionese".
            holder.itemDesc.setText(CartRow.itemDescList.get(position) + " " + sauce1 + " e " + sauce2);

        }
        else
        {
            String sauce1 = "";

            // GONE hides the view and also removes the space it takes up, which matters because a
            // recycled row may have left it visible.
            holder.itemSauceTwo.setVisibility(View.GONE);

            // Single-sauce rows use the 1-suffixed images for the same 20 ids.
            if (sid.equals("01")){
                sauce1 = "Burger";
                holder.itemSauceOne.setImageResource(R.mipmap.a1);
            }
            if (sid.equals("02")){
                sauce1 = "Algerina";
                holder.itemSauceOne.setImageResource(R.mipmap.b1);
            }
            if (sid.equals("03")){
                sauce1 = "Marocchina";
                holder.itemSauceOne.setImageResource(R.mipmap.c1);
            }
            if (sid.equals("04")){
                sauce1 = "Andalusa";
                holder.itemSauceOne.setImageResource(R.mipmap.d1);
            }
            if (sid.equals("05")){
                sauce1 = "Barbecue";
                holder.itemSauceOne.setImageResource(R.mipmap.e1);
            }
            if (sid.equals("06")){
                sauce1 = "Cocktail";
                holder.itemSauceOne.setImageResource(R.mipmap.f1);
            }
            if (sid.equals("07")){
                sauce1 = "Curry Ketchup";
                holder.itemSauceOne.setImageResource(R.mipmap.g1);
            }
            if (sid.equals("08")){
                sauce1 = "Curry";
                holder.itemSauceOne.setImageResource(R.mipmap.h1);
            }
            if (sid.equals("09")){
                sauce1 = "Hot Shot";
                holder.itemSauceOne.setImageResource(R.mipmap.i1);
            }
            if (sid.equals("10")){
                sauce1 = "Pitta";
                holder.itemSauceOne.setImageResource(R.mipmap.l1);
            }
            if (sid.equals("11")){
                sauce1 = "Samurai";
                holder.itemSauceOne.setImageResource(R.mipmap.m1);
            }
            if (sid.equals("12")){
                sauce1 = "Pepe Nero";
                holder.itemSauceOne.setImageResource(R.mipmap.n1);
            }
            if (sid.equals("13")){
                sauce1 = "Tartara";
                holder.itemSauceOne.setImageResource(R.mipmap.o1);
            }
            if (sid.equals("14")){
                sauce1 = "Jammie";
                holder.itemSauceOne.setImageResource(R.mipmap.p1);
            }
            if (sid.equals("15")){
                sauce1 = "Snack Sauce";
                holder.itemSauceOne.setImageResource(R.mipmap.q1);
            }
            if (sid.equals("16")){
                sauce1 = "Tomato Ketchup";
                holder.itemSauceOne.setImageResource(R.mipmap.r1);
            }
            if (sid.equals("17")){
                sauce1 = "Maionese";
                holder.itemSauceOne.setImageResource(R.mipmap.s1);
            }
            if (sid.equals("18")){
                sauce1 = "Frite Sauce";
                holder.itemSauceOne.setImageResource(R.mipmap.t1);
            }
            if (sid.equals("19")){
                sauce1 = "Martino";
                holder.itemSauceOne.setImageResource(R.mipmap.u1);
            }
            if (sid.equals("20")){
                sauce1 = "Cheezy Crazy";
                holder.itemSauceOne.setImageResource(R.mipmap.v1);
            }

            // For a 3-character name whose characters 1-2 are "05", the description becomes
            // "<desc> Barbecue".
            holder.itemDesc.setText(CartRow.itemDescList.get(position) + " " + sauce1);
        }

        // The id and the full name are set after the branches, so both kinds of row get them.
        holder.itemId.setText(CartRow.itemIdList.get(position));
        holder.itemName.setText(name);


        return view;
    }

    /**
     * A plain set of fields stored as the row view's tag; it is static, so it holds no reference
     * to the adapter.
     */
    static class ViewHolder
    {
        TextView itemId;
        TextView itemName;
        TextView itemDesc;
        ImageView itemSauceOne;
        ImageView itemSauceTwo;
    }

    public void toggleSelection(int position)
    {
        // get returns false for an absent key, so an unselected position becomes selected and a
        // selected one is removed.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void selectView(int position, boolean value)
    {
        // Only true is stored, and false deletes the key, so getSelectedCount stays equal to the
        // number of selected positions.
        if(value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        // The attached list redraws after every call, even when the value was already as
        // requested.
        notifyDataSetChanged();
    }

    public int getSelectedCount()
    {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live field rather than a copy. removeSelection swaps in a new instance, so
        // an array obtained earlier keeps its old entries.
        return mSelectedItemsIds;
    }

    public void removeSelection() {
        // The instance is replaced rather than cleared, then the list redraws.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }
}
