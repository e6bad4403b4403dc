/*
 * Serves as a small menu screen. The close button finishes it, while the two buttons start
 * Myprofile and Points without finishing, so this activity stays below them and reappears when
 * either is closed. All three listeners are set once in onCreate and hold no state.
 */
package com.bravavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class Profile extends Activity {

    private ImageButton close;
    private Button myprofile, points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        close = (ImageButton) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myprofile = (Button) findViewById(R.id.myprofile);
        myprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Profile.this, Myprofile.class));
            }
        });

        points = (Button) findViewById(R.id.points);
        points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Profile.this, Points.class));
            }
        });
    }
}
