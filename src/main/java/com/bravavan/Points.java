/*
 * Shows the user's point balance and lets them reset it to zero after a confirmation dialog.
 * onCreate reads uid from the stored session, wires the close and reset buttons, then calls
 * fetchPoints, which asks the server for the balance as plain text. Choosing "Si" in the dialog
 * calls resetPoints, which sends a reset for the same uid. Both requests go through the shared
 * application queue and report network failure with the same toast; amount holds the last reply
 * text.
 */
package com.bravavan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bravavan.app.MyApplication;
import com.bravavan.app.MyPreferenceManager;

import java.util.HashMap;

public class Points extends Activity {

    /**
     * Holds the last reply text, or "N/A" when a reply was "ERR0" or handling it raised a
     * NullPointerException in fetchPoints.
     */
    String amount;
    private ImageButton close;
    private Button resetPoints;
    private TextView points;
    MyPreferenceManager session;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);

        close = (ImageButton) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        session= new MyPreferenceManager(getApplicationContext());
        HashMap<String,String> user = session.getUserDetails();
        uid = user.get("user_id");
        points = (TextView) findViewById(R.id.points);

        resetPoints = (Button) findViewById(R.id.resetPoints);
        resetPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is the only path to resetPoints, so a reset always needs an explicit
                // "Si".
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Points.this);

                // Setting Dialog Title
                alertDialog.setTitle("Attenzione");

                // Setting Dialog Message
                alertDialog.setMessage("Sei sicuro di voler azzerare i tuoi punti?");

                // On pressing confirm button
                alertDialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        resetPoints();
                    }
                });

                // on pressing cancel button
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() only closes the dialog; no request is sent.
                        dialog.cancel();
                    }
                });

                // Showing Alert Message
                alertDialog.show();
            }
        });

        fetchPoints();
    }

    /**
     * fetching points
     * */
    private void fetchPoints()
    {
        // The reply is the balance as raw text and is shown unchanged, e.g. a body of "120"
        // appears as 120.
        String detailURL = "http://snackapp.example/app/loadPoints.php?" +
                "user_id=" +uid;
        StringRequest detailReq = new StringRequest(Request.Method.GET,
                detailURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("Data fetch: ", response);
                try{
                    // "ERR0" is compared exactly, ending in the digit zero; any other body is
                    // treated as the balance.
                    if(response.equals("ERR0")) {
                        amount= "N/A";
                        points.setText(amount);
                    }
                    else {
                        amount = response;
                        points.setText(amount);
                    }
                }catch (NullPointerException e){
                    // A NullPointerException here leaves the TextView unchanged and only sets
                    // amount to "N/A".
                    e.printStackTrace();
                    amount= "N/A";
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

        MyApplication.getInstance().addToRequestQueue(detailReq);
    }
    /**
     * resetting points
     * */
    private void resetPoints()
    {
        // Same uid parameter as fetchPoints; the reset is also a GET, sent to a different script.
        String detailURL = "http://snackapp.example/app/resetPoints.php?" +
                "user_id=" +uid;
        StringRequest detailReq = new StringRequest(Request.Method.GET,
                detailURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("Data fetch: ", response);
                try{
                    // On "ERR0" the displayed value is left as it was, so the user sees no change
                    // and no message.
                    if(response.equals("ERR0"))
                        amount= "N/A";
                    else {
                        amount = response;
                        // Any other reply shows "0" without reading the number the server
                        // returned; amount still keeps that reply.
                        points.setText("0");
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                    // Unlike fetchPoints, a NullPointerException here does change the view, to
                    // "N/A".
                    points.setText("N/A");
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

        MyApplication.getInstance().addToRequestQueue(detailReq);
    }
}
