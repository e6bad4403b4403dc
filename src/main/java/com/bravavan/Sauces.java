/*
 * Lets the user pick one or two sauces for a cone and passes them on to Summary. Sauce entries
 * come from a JSON array in the app's assets and fill a multiple-choice list. Item clicks keep
 * picked, the ids in picking order, to at most two and undo any third check. The next button
 * forwards the size it received, the first id as sid, and the second id or an empty string as
 * ssid.
 */
package com.bravavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.bravavan.adapter.ListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sauces extends Activity {

    private String size;
    private ListView list;
    private Button next;
    private ImageButton back;
    private final ArrayList<JSONObject> sauces = new ArrayList<JSONObject>();
    // the ids of the picked sauces, in the order picked
    private final ArrayList<String> picked = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sauces);

        // The size is only carried through to Summary, and defaults to an empty string when the
        // extra is absent.
        size = getIntent().getExtras().getString("size", "");

        back = (ImageButton) findViewById(R.id.close);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            InputStream is = getAssets().open("jsondata.json");
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            JSONArray jsonArray = new JSONArray(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
            is.close();
            for (int i = 0; i < jsonArray.length(); i++) {
                sauces.add(jsonArray.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            // A missing or malformed file is only logged; the list then holds whatever sauces were
            // added before the failure, possibly none.
            e.printStackTrace();
        }

        list = (ListView) findViewById(R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ListAdapter(this, R.layout.sauce_row, R.id.name, sauces));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Matches by the entry's id, "" when it has none; in multiple-choice mode the
                // ListView has already flipped this row's check before the listener runs.
                String sid = sauces.get(position).optString("id");
                if (picked.contains(sid)) {
                    picked.remove(sid);
                } else if (picked.size() < 2) {
                    picked.add(sid);
                } else {
                    // Unchecks the row the framework just checked, keeping the screen in step with
                    // picked; e.g. with "01" and "05" picked, a click on any other row is reverted
                    // and only shows the toast.
                    list.setItemChecked(position, false);
                    Toast.makeText(Sauces.this, "Puoi scegliere al massimo due salse", Toast.LENGTH_SHORT).show();
                }
            }
        });

        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picked.isEmpty()) {
                    Toast.makeText(Sauces.this, "Scegli almeno una salsa", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Sauces.this, Summary.class);
                intent.putExtra("size", size);
                intent.putExtra("sid", picked.get(0));
                // A second sauce is optional; Summary gets "" when only one was picked.
                intent.putExtra("ssid", picked.size() > 1 ? picked.get(1) : "");
                startActivity(intent);
            }
        });
    }
}
