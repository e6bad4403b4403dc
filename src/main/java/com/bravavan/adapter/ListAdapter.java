/*
 * Shows each JSONObject of the list as a row with its "id", "nam" and "desc" strings and an image
 * chosen from the two-digit id. A new row view is inflated on every getView call. Each row reads
 * its data by position from the list passed to the constructor.
 */
package com.bravavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavan.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListAdapter extends ArrayAdapter<JSONObject> {

    Context context;

    int layoutResource;

    ArrayList<JSONObject> list;

    /**
     * textViewResourceId is passed only to ArrayAdapter; getView here does its own binding and
     * does not read it.
     */
    public ListAdapter(Context context, int layoutResource, int textViewResourceId, ArrayList<JSONObject> list) {

        super(context, layoutResource, textViewResourceId, list);
        this.context = context;
        this.layoutResource = layoutResource;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so each call inflates a fresh view. Passing parent with false
        // applies the parent's layout params without attaching the view, and the list view
        // attaches it.
        View view = inflater.inflate(layoutResource, parent, false);

        TextView txtId = (TextView) view.findViewById(R.id.sid);
        TextView txtName = (TextView) view.findViewById(R.id.name);
        TextView txtDesc = (TextView) view.findViewById(R.id.desc);
        ImageView img = (ImageView) view.findViewById(R.id.img);

        try {

            // getString throws JSONException for a missing key. Fields already set keep their
            // text, and later ones keep their layout defaults.
            txtId.setText(list.get(position).getString("id"));
            txtName.setText(list.get(position).getString("nam"));
            txtDesc.setText(list.get(position).getString("desc"));

            // Ids 01 to 20 each map to one drawable, and any other id leaves the ImageView as
            // inflated. For example, id "05" gives R.drawable.e.
            if (list.get(position).getString("id").equals("01")) {
                img.setImageResource(R.drawable.a);
            }
            if (list.get(position).getString("id").equals("02")) {
                img.setImageResource(R.drawable.b);
            }
            if (list.get(position).getString("id").equals("03")) {
                img.setImageResource(R.drawable.c);
            }
            if (list.get(position).getString("id").equals("04")) {
                img.setImageResource(R.drawable.d);
            }
            if (list.get(position).getString("id").equals("05")) {
                img.setImageResource(R.drawable.e);
            }
            if (list.get(position).getString("id").equals("06")) {
                img.setImageResource(R.drawable.f);
            }
            if (list.get(position).getString("id").equals("07")) {
                img.setImageResource(R.drawable.g);
            }
            if (list.get(position).getString("id").equals("08")) {
                img.setImageResource(R.drawable.h);
            }
            if (list.get(position).getString("id").equals("09")) {
                img.setImageResource(R.drawable.i);
            }
            if (list.get(position).getString("id").equals("10")) {
                img.setImageResource(R.drawable.l);
            }
            if (list.get(position).getString("id").equals("11")) {
                img.setImageResource(R.drawable.m);
            }
            if (list.get(position).getString("id").equals("12")) {
                img.setImageResource(R.drawable.n);
            }
            if (list.get(position).getString("id").equals("13")) {
                img.setImageResource(R.drawable.o);
            }
            if (list.get(position).getString("id").equals("14")) {
                img.setImageResource(R.drawable.p);
            }
            if (list.get(position).getString("id").equals("15")) {
                img.setImageResource(R.drawable.q);
            }
            if (list.get(position).getString("id").equals("16")) {
                img.setImageResource(R.drawable.r);
            }
            if (list.get(position).getString("id").equals("17")) {
                img.setImageResource(R.drawable.s);
            }
            if (list.get(position).getString("id").equals("18")) {
                img.setImageResource(R.drawable.t);
            }
            if (list.get(position).getString("id").equals("19")) {
                img.setImageResource(R.drawable.u);
            }
            if (list.get(position).getString("id").equals("20")) {
                img.setImageResource(R.drawable.v);
            }

        } catch (JSONException e) {
            // A failed lookup is only logged, and the partly filled view is still returned, so the
            // list keeps its row count.
            e.printStackTrace();
        }

        return view;
    }
}
