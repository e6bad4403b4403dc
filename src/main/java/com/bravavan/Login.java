/*
 * Signs the user in with Facebook and registers them with the shop server. A tap on the login
 * button asks Facebook for the public profile and email; on success a Graph "me" request yields
 * id, name and email, which registerUser sends as a GET query. The server's answer is saved as the
 * user id together with the Facebook id, then MainActivity opens and this activity finishes.
 * Failures at any step show the same error toast, while a cancelled login leaves the screen as it
 * is.
 */
package com.bravavan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bravavan.app.MyApplication;
import com.bravavan.app.MyPreferenceManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {

    private Button login;
    /**
     * Receives the user id and Facebook id once the server answers.
     */
    MyPreferenceManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        session = new MyPreferenceManager(getApplicationContext());

        LoginManager.getInstance().registerCallback(new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Each field is read with getString, so a profile without an email, for example,
                // throws and ends in the error toast instead of registering.
                GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object) {
                        try {
                            registerUser(object.getString("id"), object.getString("name"), object.getString("email"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Ops, something goes wrong!", Toast.LENGTH_LONG).show();
                        }
                    }
                }).executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getApplicationContext(),
                        "Ops, something goes wrong!", Toast.LENGTH_LONG).show();
            }
        });

        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(Login.this, Arrays.asList("public_profile", "email"));
            }
        });
    }

    /**
     * registering the account with the shop, which answers its user_id
     * */
    private void registerUser(final String fbId, String name, String email) {

        // Uri.encode escapes each value, so a space in a name becomes %20 and an ampersand becomes
        // %26, and no value can split the query.
        String detailURL = "http://www.snackapp.example/app/login.php?" +
                "fb_id=" + Uri.encode(fbId) +
                "&name=" + Uri.encode(name) +
                "&email=" + Uri.encode(email);

        StringRequest detailReq = new StringRequest(Request.Method.GET,
                detailURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The whole body, trimmed of surrounding whitespace, is taken as the user id; fbId
                // is final so this listener can read it.
                session.storeUser(response.trim(), fbId);
                Intent intent = new Intent(Login.this, MainActivity.class);
                startActivity(intent);
                // Finishing keeps Login out of the back stack after a successful sign-in.
                finish();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Login: ", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        "Ops, something goes wrong!", Toast.LENGTH_LONG).show();
            }
        });

        // Volley runs the request off the main thread and delivers both listeners back on it.
        MyApplication.getInstance().addToRequestQueue(detailReq);
    }
}
