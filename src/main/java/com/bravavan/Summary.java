/*
 * Shows a recap of the chosen size and one or two sauces before moving on to Coding. onCreate
 * reads size, sid and ssid from the intent extras, turns the size code into a label, looks up the
 * sauce names in a JSON asset, and picks images for one or two sauces depending on whether ssid is
 * empty. Next forwards the same three extras unchanged to Coding; back just closes. Sauce codes
 * are two-digit strings "01" to "20", each tied to drawables in set 1 (single sauce), set 2 (first
 * of two) and set 3 (second of two).
 */
package com.bravavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class Summary extends Activity {

    /**
     * Size code from the intent; "A", "B" and "C" get a label, and anything else leaves the
     * layout's text in place.
     */
    private String size;
    private String sid;
    /**
     * Second sauce code; empty means only one sauce was chosen, which decides between oneSauce and
     * twoSauces.
     */
    private String ssid;
    private TextView sauces,sizes;
    private ImageView s1,s2;
    private Button next;
    private ImageButton back;
    /**
     * Built by showSauceNames: the first sauce's name, followed by " - " and the second name when
     * ssid matches a row.
     */
    private String saucesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        next = (Button) findViewById(R.id.next);
        back = (ImageButton) findViewById(R.id.close);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The intent must carry extras, as the bundle is used directly; getString with a default
        // returns "" for a missing key, so the equals calls below never see null.
        Bundle extras = getIntent().getExtras();
        size = extras.getString("size","");
        sid = extras.getString("sid","");
        ssid = extras.getString("ssid","");

        sauces= (TextView) findViewById(R.id.sauces);
        sizes= (TextView) findViewById(R.id.sizes);


        // Separate ifs rather than else-if, but the codes are exclusive so at most one of them
        // sets the text.
        if(size.equals("A"))
            sizes.setText("PICCOLO");
        if(size.equals("B"))
            sizes.setText("GRANDE");
        if(size.equals("C"))
            sizes.setText("JUMBO");


        // The asset is read each time the screen is created; a read or parse failure returns null,
        // and showSauceNames then does nothing.
        JSONArray jsonArray = getJSonData("jsondata.json");
        showSauceNames(jsonArray);

        s1 = (ImageView) findViewById(R.id.imageView12);
        s2 = (ImageView) findViewById(R.id.imageView13);


        // Example: ssid "" with sid "03" shows drawable c1 and hides s2; ssid "05" with sid "03"
        // shows c2 in s1 and e3 in s2.
        if(ssid.equals("")) {
            oneSauce();
            s2.setVisibility(View.GONE);
        }
        else {
            s2.setVisibility(View.VISIBLE);
            twoSauces();
        }


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coding receives the same three extras unchanged; this activity is not finished,
                // so it stays on the stack beneath Coding.
                Intent intent = new Intent(Summary.this, Coding.class);
                intent.putExtra("sid", sid);
                intent.putExtra("ssid", ssid);
                intent.putExtra("size", size);
                startActivity(intent);



            }
        });


    }


    /**
     * Sets s1 from the set-1 drawables; the letter order skips j and k, so "10" maps to l1, and a
     * code outside "01" to "20" leaves s1 with the layout's image.
     */
    public void oneSauce(){

        if(sid.equals("01"))
            s1.setImageResource(R.drawable.a1);
        if(sid.equals("02"))
            s1.setImageResource(R.drawable.b1);
        if(sid.equals("03"))
            s1.setImageResource(R.drawable.c1);
        if(sid.equals("04"))
            s1.setImageResource(R.drawable.d1);
        if(sid.equals("05"))
            s1.setImageResource(R.drawable.e1);
        if(sid.equals("06"))
            s1.setImageResource(R.drawable.f1);
        if(sid.equals("07"))
            s1.setImageResource(R.drawable.g1);
        if(sid.equals("08"))
            s1.setImageResource(R.drawable.h1);
        if(sid.equals("09"))
            s1.setImageResource(R.drawable.i1);
        if(sid.equals("10"))
            s1.setImageResource(R.drawable.l1);
        if(sid.equals("11"))
            s1.setImageResource(R.drawable.m1);
        if(sid.equals("12"))
            s1.setImageResource(R.drawable.n1);
        if(sid.equals("13"))
            s1.setImageResource(R.drawable.o1);
        if(sid.equals("14"))
            s1.setImageResource(R.drawable.p1);
        if(sid.equals("15"))
            s1.setImageResource(R.drawable.q1);
        if(sid.equals("16"))
            s1.setImageResource(R.drawable.r1);
        if(sid.equals("17"))
            s1.setImageResource(R.drawable.s1);
        if(sid.equals("18"))
            s1.setImageResource(R.drawable.t1);
        if(sid.equals("19"))
            s1.setImageResource(R.drawable.u1);
        if(sid.equals("20"))
            s1.setImageResource(R.drawable.v1);



    }

    /**
     * Sets both images: s1 from set 2 for sid and s2 from set 3 for ssid, using the same
     * code-to-letter order as oneSauce; an unknown code leaves that view's image unchanged.
     */
    public void twoSauces(){

        if(sid.equals("01"))
            s1.setImageResource(R.drawable.a2);
        if(sid.equals("02"))
            s1.setImageResource(R.drawable.b2);
        if(sid.equals("03"))
            s1.setImageResource(R.drawable.c2);
        if(sid.equals("04"))
            s1.setImageResource(R.drawable.d2);
        if(sid.equals("05"))
            s1.setImageResource(R.drawable.e2);
        if(sid.equals("06"))
            s1.setImageResource(R.drawable.f2);
        if(sid.equals("07"))
            s1.setImageResource(R.drawable.g2);
        if(sid.equals("08"))
            s1.setImageResource(R.drawable.h2);
        if(sid.equals("09"))
            s1.setImageResource(R.drawable.i2);
        if(sid.equals("10"))
            s1.setImageResource(R.drawable.l2);
        if(sid.equals("11"))
            s1.setImageResource(R.drawable.m2);
        if(sid.equals("12"))
            s1.setImageResource(R.drawable.n2);
        if(sid.equals("13"))
            s1.setImageResource(R.drawable.o2);
        if(sid.equals("14"))
            s1.setImageResource(R.drawable.p2);
        if(sid.equals("15"))
            s1.setImageResource(R.drawable.q2);
        if(sid.equals("16"))
            s1.setImageResource(R.drawable.r2);
        if(sid.equals("17"))
            s1.setImageResource(R.drawable.s2);
        if(sid.equals("18"))
            s1.setImageResource(R.drawable.t2);
        if(sid.equals("19"))
            s1.setImageResource(R.drawable.u2);
        if(sid.equals("20"))
            s1.setImageResource(R.drawable.v2);


        if(ssid.equals("01"))
            s2.setImageResource(R.drawable.a3);
        if(ssid.equals("02"))
            s2.setImageResource(R.drawable.b3);
        if(ssid.equals("03"))
            s2.setImageResource(R.drawable.c3);
        if(ssid.equals("04"))
            s2.setImageResource(R.drawable.d3);
        if(ssid.equals("05"))
            s2.setImageResource(R.drawable.e3);
        if(ssid.equals("06"))
            s2.setImageResource(R.drawable.f3);
        if(ssid.equals("07"))
            s2.setImageResource(R.drawable.g3);
        if(ssid.equals("08"))
            s2.setImageResource(R.drawable.h3);
        if(ssid.equals("09"))
            s2.setImageResource(R.drawable.i3);
        if(ssid.equals("10"))
            s2.setImageResource(R.drawable.l3);
        if(ssid.equals("11"))
            s2.setImageResource(R.drawable.m3);
        if(ssid.equals("12"))
            s2.setImageResource(R.drawable.n3);
        if(ssid.equals("13"))
            s2.setImageResource(R.drawable.o3);
        if(ssid.equals("14"))
            s2.setImageResource(R.drawable.p3);
        if(ssid.equals("15"))
            s2.setImageResource(R.drawable.q3);
        if(ssid.equals("16"))
            s2.setImageResource(R.drawable.r3);
        if(ssid.equals("17"))
            s2.setImageResource(R.drawable.s3);
        if(ssid.equals("18"))
            s2.setImageResource(R.drawable.t3);
        if(ssid.equals("19"))
            s2.setImageResource(R.drawable.u3);
        if(ssid.equals("20"))
            s2.setImageResource(R.drawable.v3);
    }


    /**
     * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8 and parses a
     * top-level JSON array; any IO or parse error is printed and null is returned.
     */
    private JSONArray getJSonData(String fileName){

        JSONArray jsonArray = null;
        try {
            // Read the data from asset
            InputStream is = getResources().getAssets().open(fileName);
            int size = is.available();
            byte[] data = new byte[size];
            is.read(data);
            is.close();

            // Convert it to String
            String json = new String(data, "UTF-8");
            jsonArray = new JSONArray(json);
        }
        catch(IOException e){
            e.printStackTrace();
        }
        catch (JSONException je){
            je.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Scans rows shaped like {"id": ..., "nam": ...}; the first loop stops at the first id equal
     * to sid, the second appends the first row whose id equals ssid.
     */
    private void showSauceNames(JSONArray jsonArray){

        if(jsonArray != null){


            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String rowId = jsonArray.getJSONObject(i).getString("id");

                    if(sid.equals(rowId))
                    {
                        saucesText = jsonArray.getJSONObject(i).getString("nam");
                        break;
                    }

                }
                // With ssid empty, no row matches unless one has an empty id, so the text stays
                // the single name.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String rowId = jsonArray.getJSONObject(i).getString("id");

                    if(ssid.equals(rowId))
                    {
                        // Example: a sid row named "Ketchup" and an ssid row named "Mayo" give
                        // "Ketchup - Mayo".
                        saucesText = saucesText.concat(" - ").concat(jsonArray.getJSONObject(i).getString("nam"));
                        break;
                    }

                }

                // A JSONException from a row lacking id or nam skips this line, leaving the sauces
                // view unchanged.
                sauces.setText(saucesText);

            }
            catch (JSONException je){
                je.printStackTrace();
            }
        }
    }

}
