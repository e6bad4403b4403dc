/*
 * Shows a portrait splash screen for about 1.4 seconds, then opens MainActivity if the stored
 * session says the user is logged in, or Login otherwise. Before that it logs a Base64-encoded SHA
 * digest of each certificate the package is signed with.
 */
package com.bravavan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.bravavan.app.MyPreferenceManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Splash extends Activity {

    MyPreferenceManager session;
    String uid;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);




        session= new MyPreferenceManager(getApplicationContext());

     /*HASH KEY*/
        try {
            // GET_SIGNATURES fills info.signatures; a missing package or digest algorithm is
            // caught and ignored, so the splash continues either way.
            PackageInfo info = getPackageManager().getPackageInfo("com.bravavan", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }

        // Waiting on a separate thread keeps the main thread free to draw the splash layout during
        // the pause.
        Thread background = new Thread() {
            public void run() {

                try {
                    // Thread will sleep for 1.4 seconds
                    sleep(1400);
                    // If the activity is already finishing after the pause, no next screen is
                    // started.
                    if (isFinishing())
                        return;

                    // loggedIn reads the session built in onCreate; both branches finish this
                    // activity so Back does not return to the splash.
                    if (session.loggedIn()) {

                        // Starting MainActivity
                        Intent i = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(i);

                        // Close SplashScreen Activity
                        finish();

                    } else {
                        // Starting LoginActivity
                        Intent i = new Intent(getBaseContext(), Login.class);
                        startActivity(i);

                        // Close SplashScreen Activity
                        finish();
                    }

                } catch (Exception e) {

                }
            }
        };

        // start thread
        background.start();
    }


}
