/*
 * Shows the signed-in user's profile and lets them save a mobile number. onCreate reads uid and
 * fid from the stored session, loads a round avatar from a picture URL built from fid, wires the
 * close and confirm buttons, then calls fetchData, which asks the server (e=0) for name, email and
 * mobile and fills the views. Confirm calls uploadData, which checks the number against the
 * platform phone pattern and sends it with the fetched email (e=1); a plain "YES" reply restarts
 * MainActivity as a new task. mail is shared state: uploadData sends whatever fetchData last
 * stored, or an empty string if no reply has arrived yet.
 */
package com.bravavan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bravavan.app.MyApplication;
import com.bravavan.app.MyPreferenceManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Myprofile extends Activity {

    private ImageButton close;
    private CircleImageView img;
    private TextView name,email;
    private EditText mobile;
    private ProgressBar progress;
    private Button confirm;
    MyPreferenceManager session;
    private String uid,fid;
    /**
     * Email from the last successful fetch; it starts empty so uploadData can always encode it,
     * even before any response.
     */
    private String mail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);

        session = new MyPreferenceManager(getApplicationContext());
        // The map comes from stored preferences; uid and fid are read once here and reused in
        // every URL this activity builds.
        HashMap<String, String> user = session.getUserDetails();

        uid = user.get("user_id");
        fid = user.get("fb_id");

        Log.d("FID", fid);

        img =(CircleImageView) findViewById(R.id.img);
        // Picasso loads asynchronously; noimage is shown while loading and also if the download
        // fails.
        Picasso.with(this).load("https://graph.facebook.com/"+fid+"/picture?type=large").placeholder(R.drawable.noimage).error(R.drawable.noimage).into(img);

        close = (ImageButton) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Myprofile.this,
                        Profile.class);
                // CLEAR_TOP removes activities above an existing Profile in the stack, so closing
                // returns to it instead of stacking a second copy; finish() then drops this
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });


        name = (TextView)findViewById(R.id.name);
        email = (TextView)findViewById(R.id.email);
        mobile = (EditText) findViewById(R.id.mobile);

        confirm =(Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();

            }
        });

        progress = (ProgressBar) findViewById(R.id.progressBar);


        fetchData();
        // fetchData only queues the request, so the bar is hidden here before any reply arrives;
        // uploadData shows it again while saving.
        progress.setVisibility(View.GONE);
    }

    /**
     * Moves focus to view and, only if focus was taken, asks the window to keep the soft keyboard
     * visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private boolean validateName() {
        if (name.getText().toString().trim().isEmpty()) {
            requestFocus(name);
            return false;
        }

        return true;
    }


    private boolean validateMobile() {
        // Empty or whitespace-only input fails before the pattern check; e.g. "  " trims to "" and
        // is rejected.
        if (mobile.getText().toString().trim().isEmpty() || !isValidMobile(mobile.getText().toString().trim())) {
            requestFocus(mobile);
            return false;
        }

        return true;
    }

    /**
     * Patterns.PHONE is a loose match: digits with spaces, dashes, dots, parentheses and a leading
     * + pass, e.g. "+39 333 1234567".
     */
    private boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }





    /**
     * fetching details of the user
     * */
    private void fetchData() {

        // e=0 is what the fetch sends; uploadData calls the same endpoint with e=1 plus the em and
        // m parameters.
        String detailURL = "http://www.snackapp.example/app/getUserInfo.php?" +
                "uid=" + uid +
                "&e=" + Integer.toString(0);

        JsonObjectRequest detailReq = new JsonObjectRequest(Request.Method.GET,
                detailURL, (JSONObject) null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Data fetch: ", response.toString());


                        try {
                            // Expects {"user":[{...}]} and uses only the first element; a missing
                            // key or an empty array throws JSONException and ends in the toast
                            // below.
                            JSONArray jsonArray = response.getJSONArray("user");
                            JSONObject json = jsonArray.getJSONObject(0);

                                // Name and email are shown upper-cased, but mail keeps the
                                // original case because it is sent back unchanged in uploadData.
                                name.setText(json.getString("name").toUpperCase());

                            mail = json.getString("email");
                            email.setText(mail.toUpperCase());

                            // The server may send the text "null" for an unset number; in that
                            // case the field keeps whatever it already held.
                            if(!json.getString("mobile").equals(null) && !json.getString("mobile").equals("null") )
                                mobile.setText(json.getString("mobile"));



                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Ops, something goes wrong!", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Profile: ", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        "Ops, something goes wrong!", Toast.LENGTH_LONG).show();
            }
        });


        // The shared application queue runs the request off the main thread, and Volley delivers
        // both listeners back on the main thread, so they can touch views.
        MyApplication.getInstance().addToRequestQueue(detailReq);
    }

    /**
     * uploading data
     * */
    private void uploadData() {

        // The bar stays visible until one of three paths hides it: a reply, a network error, or
        // failed validation.
        progress.setVisibility(View.VISIBLE);

        // Not trimmed here, so the raw text is both validated and sent.
        String mMobile = mobile.getText().toString();

        if (isValidMobile(mMobile)) {

            // Uri.encode percent-escapes the email and number so characters such as + reach the
            // server intact, e.g. "+39 333" becomes "%2B39%20333".
            String detailURL = "http://www.snackapp.example/app/getUserInfo.php?" +
                    "uid=" + uid +
                    "&e=" + Integer.toString(1) +
                    "&em=" + Uri.encode(mail) +
                    "&m=" + Uri.encode(mMobile);

            StringRequest detailReq = new StringRequest(Request.Method.GET,
                    detailURL,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Data fetch: ", response);
                            progress.setVisibility(View.GONE);
                            // Only the exact body "YES" counts as saved; any other text, even with
                            // surrounding whitespace, shows the save-failed toast.
                            if (response.equals("YES")) {
                                Intent intent = new Intent(Myprofile.this,
                                        MainActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from
                                // MainActivity cannot return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                            else
                                Toast.makeText(getApplicationContext(),
                                        "Problemi nel salvataggio", Toast.LENGTH_LONG).show();

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("Profile: ", "Error: " + error.getMessage());
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),
                            "Ops, something goes wrong!", Toast.LENGTH_LONG).show();
                }
            });


            MyApplication.getInstance().addToRequestQueue(detailReq);
        }
        else {
            progress.setVisibility(View.GONE);
            // setError shows an inline message on the field; nothing is sent to the server in this
            // branch.
            mobile.setError("Numero di cellulare non valido");
            requestFocus(mobile);
        }
    }



}
