/*
 * Shows a code built from the size, sid and ssid extras of the starting intent. When next is
 * pressed, it stores that code as a cart row and returns to MainActivity. The same concatenation
 * feeds both the on-screen text and the stored row, so the two always match.
 */
package com.bravavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravavan.app.DatabaseHandler;
import com.bravavan.model.CartRow;

import java.util.List;

public class Coding extends Activity
{
    private TextView code;
    private String size;
    private String sid;
    private String ssid;
    private ImageButton back;
    private Button next;

    /**
     * Created together with the activity instance, before onCreate runs, and used only by the next
     * button handler.
     */
    DatabaseHandler db = new DatabaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coding);

        code = (TextView) findViewById(R.id.points);

        back = (ImageButton) findViewById(R.id.close);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        // Each extra defaults to an empty string when absent, so the concatenations never meet a
        // null piece. For size "B", sid "3" and ssid "7" the text reads "B37".
        size = extras.getString("size","");
        sid = extras.getString("sid","");
        ssid = extras.getString("ssid","");
        code.setText(size.concat(sid).concat(ssid));

        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A size other than A, B or C leaves the name empty, so the stored description
                // then has two spaces between its words.
                String name = "";
                if(size.equals("A")){
                    name = "piccolo";
                }
                if(size.equals("B")){
                    name = "grande";
                }
                if(size.equals("C")){
                    name = "jumbo";
                }
                db.addCartRow(new CartRow(size.concat(sid).concat(ssid), "Cono " + name + " con salsa"));
                Log.d("Reading: ", "Reading all cart rows..");
                // Every stored row is read back only to log it; the list is not used afterwards.
                List<CartRow> cartRows = db.getAllCartRow();
                for (CartRow row : cartRows)
                {
                    String log = "Id: " + row.getID() + " ,Name: " + row.getName() + " , Desc: " + row.getDesc();
                    Log.d("Name: ", log);
                }
                Intent intent = new Intent(Coding.this, MainActivity.class);
                // CLEAR_TOP with NEW_TASK removes any activities above an existing MainActivity,
                // and finish() also drops this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
