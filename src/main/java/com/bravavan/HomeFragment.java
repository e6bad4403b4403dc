/*
 * Runs the home screen. It reads the stored user id, lets the user redeem a 15-character code with
 * the server, and pages through slider images fetched from the server, with up to thirteen dot
 * indicators. onActivityCreated wires the buttons and views, installs an empty adapter, then calls
 * fetchData. The fetchData response fills the title list, sizes the dots through addIndicator and
 * installs a new adapter. Page changes call setIndicator, which clears every dot through
 * resetIndicator before marking the current one. Both network calls go through MyApplication's
 * shared request queue and answer on their Volley listeners.
 */
package com.bravavan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.bravavan.adapter.DdpAdapter;
import com.bravavan.app.MyApplication;
import com.bravavan.app.MyPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragment extends Fragment
{
    private Button uploadCode;
    private EditText getCode;
    private ImageButton profilo;
    private ImageButton concept;
    /**
     * Message picked for the latest code submission, overwritten on each server reply.
     */
    private String result;
    /**
     * Text of the code field captured at the last valid-looking submit; updateCode reads it when
     * building its request.
     */
    private String code;
    /**
     * User id taken from the stored session details once per onActivityCreated and sent with every
     * code submission.
     */
    private String uid;
    /**
     * Thirteen fixed dot views, one per pager page; the switches below cover only these thirteen.
     */
    TextView ball1, ball2, ball3, ball4, ball5, ball6, ball7, ball8, ball9, ball10, ball11, ball12, ball13;
    /**
     * Number of elements in the latest slider response, passed both to the adapter and to
     * addIndicator.
     */
    private int k;
    private MyPreferenceManager session;

    ViewPager vpPager;
    /**
     * Image addresses for the pager pages, kept in the same order as the server array.
     */
    ArrayList<String> titles;
    /**
     * Page indexes filled in step with titles.
     */
    ArrayList<Integer> ids;
    DdpAdapter adapterViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        session = new MyPreferenceManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        // Reads the user_id entry of the session details map.
        uid = user.get("user_id");

        profilo = (ImageButton) getActivity().findViewById(R.id.profilo);
        profilo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), Profile.class);
                startActivity(intent);
            }
        });

        concept = (ImageButton) getActivity().findViewById(R.id.concept);
        concept.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), Concept.class);
                startActivity(intent);
            }
        });

        getCode = (EditText) getActivity().findViewById(R.id.getCode);
        // The handler reads the field at click time, so the request carries whatever text is
        // present when the button is pressed.
        uploadCode = (Button) getActivity().findViewById(R.id.updateCode);
        uploadCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                code = getCode.getText().toString();
                // Only codes of exactly 15 characters pass; an empty field or a single space
                // already fails the length test. Any other length shows the error toast and sends
                // no request.
                if (code.equals("") || code.equals(" ") || code.isEmpty() || code.equals(null) || code.length() != 15)
                {
                    Toast.makeText(getActivity(), "Errore, inserisci un codice valido.", Toast.LENGTH_SHORT).show();
                }
                else
                    updateCode();
            }
        });

        // These views live in the host activity's layout, reachable here because onActivityCreated
        // runs after the fragment view is attached.
        ball1 = (TextView) getActivity().findViewById(R.id.ball1);
        ball2 = (TextView) getActivity().findViewById(R.id.ball2);
        ball3 = (TextView) getActivity().findViewById(R.id.ball3);
        ball4 = (TextView) getActivity().findViewById(R.id.ball4);
        ball5 = (TextView) getActivity().findViewById(R.id.ball5);
        ball6 = (TextView) getActivity().findViewById(R.id.ball6);
        ball7 = (TextView) getActivity().findViewById(R.id.ball7);
        ball8 = (TextView) getActivity().findViewById(R.id.ball8);
        ball9 = (TextView) getActivity().findViewById(R.id.ball9);
        ball10 = (TextView) getActivity().findViewById(R.id.ball10);
        ball11 = (TextView) getActivity().findViewById(R.id.ball11);
        ball12 = (TextView) getActivity().findViewById(R.id.ball12);
        ball13 = (TextView) getActivity().findViewById(R.id.ball13);
        // The first dot starts marked, matching page 0 before any page change event fires.
        ball1.setBackgroundResource(R.drawable.indicator);

        titles = new ArrayList<String>();
        ids = new ArrayList<Integer>();
        vpPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
        // Gives the pager an adapter built from the still-empty list and the current k before the
        // network reply arrives; fetchData later swaps in a new one.
        adapterViewPager = new DdpAdapter(getActivity().getSupportFragmentManager(), titles, k);
        vpPager.setAdapter(adapterViewPager);

        fetchData();
    }

    private void updateCode()
    {
        // Sends the code through Uri.encode, so characters such as spaces or ampersands cannot
        // break the query, while uid is appended as it is.
        StringRequest detailReq = new StringRequest(Request.Method.GET, "http://shop.example/app/encode.php?user_id=" + uid + "&codice_input=" + Uri.encode(code), new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {

                Log.d("Data fetch: ", response);
                try
                {
                    // The server answers with a short status word. ERR0 to ERR3 show error toasts,
                    // with ERR2 and ERR3 sharing one message, and YES confirms the update. Any
                    // other reply shows nothing.
                    if (response.equals("ERR0"))
                    {
                        result = "Codice già utilizzato";
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                    else if (response.equals("ERR1"))
                    {
                        result = "Codice non valido";
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                    else if (response.equals("ERR2"))
                    {
                        result = "Problemi nel salvataggio";
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                    else if (response.equals("ERR3"))
                    {
                        result = "Problemi nel salvataggio";
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                    else if (response.equals("YES"))
                    {
                        result = "Punteggio aggiornato correttamente";
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                        // The field is cleared only on success, so a rejected code stays in place
                        // for the user to correct and resend.
                        getCode.setText("");
                    }
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                    result = "Si è verificato un errore, riprovare";
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                VolleyLog.d("Profile: ", "Error: " + error.getMessage());
                // The fragment may already be detached when the error arrives, so the toast is
                // skipped when there is no activity.
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), "Ops, something goes wrong!", Toast.LENGTH_LONG).show();
            }
        });
        // The request runs asynchronously; updateCode returns at once and the listeners above
        // handle the reply on the main thread.
        MyApplication.getInstance().addToRequestQueue(detailReq);
    }

    private void fetchData()
    {
        // Resets the lists and the page count before the request, so the reply starts counting
        // from zero.
        titles.clear();
        ids.clear();
        titles = new ArrayList<String>();
        ids = new ArrayList<Integer>();
        k = 0;
        JsonArrayRequest detailReq = new JsonArrayRequest("http://shop.example/app/loadSliderImages.php",
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response)
                    {
                        // The reply can arrive after the fragment has left its activity; returning
                        // early avoids building an adapter without a fragment manager.
                        if (getActivity() == null)
                            return;
                        Log.d("Data fetch: ", response.toString());
                        for (int i = 0; i < response.length(); i++)
                        {
                            // Incremented for every element, even one whose read fails below, so k
                            // ends equal to response.length(); a 5-element array gives k = 5.
                            k++;
                            try
                            {
                                // Each array element is a file name appended to the server's image
                                // path to form the page address.
                                String url = "http://shop.example/images/" + response.getString(i);
                                titles.add(i, url);
                                ids.add(i, i);
                                Log.d("URL", url);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // Dots are sized before the new adapter goes in. With k = 5, dots one to
                        // five show and the other eight are gone.
                        addIndicator(k);
                        // Builds a fresh adapter from the filled titles and k and swaps it into
                        // the pager.
                        adapterViewPager = new DdpAdapter(getActivity().getSupportFragmentManager(), titles, k);
                        vpPager.setAdapter(adapterViewPager);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        VolleyLog.d("Profile: ", "Error: " + error.getMessage());
                        // Uses the application context from the Facebook SDK instead of the
                        // activity, so this toast does not depend on the fragment being attached.
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Ops, something goes wrong!", Toast.LENGTH_LONG).show();
                    }
                });

        // Queued before the page listener is added. The reply can only come back later on the main
        // thread, so the listener is already in place by then.
        MyApplication.getInstance().addToRequestQueue(detailReq);

        // Added once per fetchData call; only onPageSelected acts, moving the marked dot to the
        // newly selected page.
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                setIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * Marks the dot for a zero-based page index after clearing all of them. Position 3 marks
     * ball4; indexes above 12 leave every dot unmarked.
     */
    private void setIndicator(Integer idx)
    {
        resetIndicator();
        switch (idx)
        {
            case 0:
                ball1.setBackgroundResource(R.drawable.indicator);
                break;
            case 1:
                ball2.setBackgroundResource(R.drawable.indicator);
                break;
            case 2:
                ball3.setBackgroundResource(R.drawable.indicator);
                break;
            case 3:
                ball4.setBackgroundResource(R.drawable.indicator);
                break;
            case 4:
                ball5.setBackgroundResource(R.drawable.indicator);
                break;
            case 5:
                ball6.setBackgroundResource(R.drawable.indicator);
                break;
            case 6:
                ball7.setBackgroundResource(R.drawable.indicator);
                break;
            case 7:
                ball8.setBackgroundResource(R.drawable.indicator);
                break;
            case 8:
                ball9.setBackgroundResource(R.drawable.indicator);
                break;
            case 9:
                ball10.setBackgroundResource(R.drawable.indicator);
                break;
            case 10:
                ball11.setBackgroundResource(R.drawable.indicator);
                break;
            case 11:
                ball12.setBackgroundResource(R.drawable.indicator);
                break;
            case 12:
                ball13.setBackgroundResource(R.drawable.indicator);
                break;
        }
    }

    /**
     * Puts the unmarked drawable on all thirteen dots, so after setIndicator at most one dot
     * carries the marked drawable.
     */
    private void resetIndicator()
    {
        ball1.setBackgroundResource(R.drawable.indicatore);
        ball2.setBackgroundResource(R.drawable.indicatore);
        ball3.setBackgroundResource(R.drawable.indicatore);
        ball4.setBackgroundResource(R.drawable.indicatore);
        ball5.setBackgroundResource(R.drawable.indicatore);
        ball6.setBackgroundResource(R.drawable.indicatore);
        ball7.setBackgroundResource(R.drawable.indicatore);
        ball8.setBackgroundResource(R.drawable.indicatore);
        ball9.setBackgroundResource(R.drawable.indicatore);
        ball10.setBackgroundResource(R.drawable.indicatore);
        ball11.setBackgroundResource(R.drawable.indicatore);
        ball12.setBackgroundResource(R.drawable.indicatore);
        ball13.setBackgroundResource(R.drawable.indicatore);
    }

    /**
     * Shows the first size dots and hides the rest. All thirteen are hidden first, then the
     * matching case shows dots one to size. A size of 0 or above 13 matches no case, so every dot
     * stays hidden.
     */
    private void addIndicator(int size)
    {
        ball1.setVisibility(View.GONE);
        ball2.setVisibility(View.GONE);
        ball3.setVisibility(View.GONE);
        ball4.setVisibility(View.GONE);
        ball5.setVisibility(View.GONE);
        ball6.setVisibility(View.GONE);
        ball7.setVisibility(View.GONE);
        ball8.setVisibility(View.GONE);
        ball9.setVisibility(View.GONE);
        ball10.setVisibility(View.GONE);
        ball11.setVisibility(View.GONE);
        ball12.setVisibility(View.GONE);
        ball13.setVisibility(View.GONE);

        // Each case sets all thirteen dots explicitly, so its outcome does not depend on the
        // hiding done above.
        switch (size)
        {
            case 1:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.GONE);
                ball3.setVisibility(View.GONE);
                ball4.setVisibility(View.GONE);
                ball5.setVisibility(View.GONE);
                ball6.setVisibility(View.GONE);
                ball7.setVisibility(View.GONE);
                ball8.setVisibility(View.GONE);
                ball9.setVisibility(View.GONE);
                ball10.setVisibility(View.GONE);
                ball11.setVisibility(View.GONE);
                ball12.setVisibility(View.GONE);
                ball13.setVisibility(View.GONE);
                break;
            case 2:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.GONE);
                ball4.setVisibility(View.GONE);
                ball5.setVisibility(View.GONE);
                ball6.setVisibility(View.GONE);
                ball7.setVisibility(View.GONE);
                ball8.setVisibility(View.GONE);
                ball9.setVisibility(View.GONE);
                ball10.setVisibility(View.GONE);
                ball11.setVisibility(View.GONE);
                ball12.setVisibility(View.GONE);
                ball13.setVisibility(View.GONE);
                break;
            case 3:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.VISIBLE);
                ball4.setVisibility(View.GONE);
                ball5.setVisibility(View.GONE);
                ball6.setVisibility(View.GONE);
                ball7.setVisibility(View.GONE);
                ball8.setVisibility(View.GONE);
                ball9.setVisibility(View.GONE);
                ball10.setVisibility(View.GONE);
                ball11.setVisibility(View.GONE);
                ball12.setVisibility(View.GONE);
                ball13.setVisibility(View.GONE);
                break;
            case 4:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.VISIBLE);
                ball4.setVisibility(View.VISIBLE);
                ball5.setVisibility(View.GONE);
                ball6.setVisibility(View.GONE);
                ball7.setVisibility(View.GONE);
                ball8.setVisibility(View.GONE);
                ball9.setVisibility(View.GONE);
                ball10.setVisibility(View.GONE);
                ball11.setVisibility(View.GONE);
                ball12.setVisibility(View.GONE);
                ball13.setVisibility(View.GONE);
                break;
            case 5:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.VISIBLE);
                ball4.setVisibility(View.VISIBLE);
                ball5.setVisibility(View.VISIBLE);
                ball6.setVisibility(View.GONE);
                ball7.setVisibility(View.GONE);
                ball8.setVisibility(View.GONE);
                ball9.setVisibility(View.GONE);
                ball10.setVisibility(View.GONE);
                ball11.setVisibility(View.GONE);
                ball12.setVisibility(View.GONE);
                ball13.setVisibility(View.GONE);
                break;
            case 6:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.VISIBLE);
                ball4.setVisibility(View.VISIBLE);
                ball5.setVisibility(View.VISIBLE);
                ball6.setVisibility(View.VISIBLE);
                ball7.setVisibility(View.GONE);
                ball8.setVisibility(View.GONE);
                ball9.setVisibility(View.GONE);
                ball10.setVisibility(View.GONE);
                ball11.setVisibility(View.GONE);
                ball12.setVisibility(View.GONE);
                ball13.setVisibility(View.GONE);
                break;
            case 7:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.VISIBLE);
                ball4.setVisibility(View.VISIBLE);
                ball5.setVisibility(View.VISIBLE);
                ball6.setVisibility(View.VISIBLE);
                ball7.setVisibility(View.VISIBLE);
                ball8.setVisibility(View.GONE);
                ball9.setVisibility(View.GONE);
                ball10.setVisibility(View.GONE);
                ball11.setVisibility(View.GONE);
                ball12.setVisibility(View.GONE);
                ball13.setVisibility(View.GONE);
                break;
            case 8:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.VISIBLE);
                ball4.setVisibility(View.VISIBLE);
                ball5.setVisibility(View.VISIBLE);
                ball6.setVisibility(View.VISIBLE);
                ball7.setVisibility(View.VISIBLE);
                ball8.setVisibility(View.VISIBLE);
                ball9.setVisibility(View.GONE);
                ball10.setVisibility(View.GONE);
                ball11.setVisibility(View.GONE);
                ball12.setVisibility(View.GONE);
                ball13.setVisibility(View.GONE);
                break;
            case 9:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.VISIBLE);
                ball4.setVisibility(View.VISIBLE);
                ball5.setVisibility(View.VISIBLE);
                ball6.setVisibility(View.VISIBLE);
                ball7.setVisibility(View.VISIBLE);
                ball8.setVisibility(View.VISIBLE);
                ball9.setVisibility(View.VISIBLE);
                ball10.setVisibility(View.GONE);
                ball11.setVisibility(View.GONE);
                ball12.setVisibility(View.GONE);
                ball13.setVisibility(View.GONE);
                break;
            case 10:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.VISIBLE);
                ball4.setVisibility(View.VISIBLE);
                ball5.setVisibility(View.VISIBLE);
                ball6.setVisibility(View.VISIBLE);
                ball7.setVisibility(View.VISIBLE);
                ball8.setVisibility(View.VISIBLE);
                ball9.setVisibility(View.VISIBLE);
                ball10.setVisibility(View.VISIBLE);
                ball11.setVisibility(View.GONE);
                ball12.setVisibility(View.GONE);
                ball13.setVisibility(View.GONE);
                break;
            case 11:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.VISIBLE);
                ball4.setVisibility(View.VISIBLE);
                ball5.setVisibility(View.VISIBLE);
                ball6.setVisibility(View.VISIBLE);
                ball7.setVisibility(View.VISIBLE);
                ball8.setVisibility(View.VISIBLE);
                ball9.setVisibility(View.VISIBLE);
                ball10.setVisibility(View.VISIBLE);
                ball11.setVisibility(View.VISIBLE);
                ball12.setVisibility(View.GONE);
                ball13.setVisibility(View.GONE);
                break;
            case 12:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.VISIBLE);
                ball4.setVisibility(View.VISIBLE);
                ball5.setVisibility(View.VISIBLE);
                ball6.setVisibility(View.VISIBLE);
                ball7.setVisibility(View.VISIBLE);
                ball8.setVisibility(View.VISIBLE);
                ball9.setVisibility(View.VISIBLE);
                ball10.setVisibility(View.VISIBLE);
                ball11.setVisibility(View.VISIBLE);
                ball12.setVisibility(View.VISIBLE);
                ball13.setVisibility(View.GONE);
                break;
            // Thirteen is the largest count that has a dot for every page.
            case 13:
                ball1.setVisibility(View.VISIBLE);
                ball2.setVisibility(View.VISIBLE);
                ball3.setVisibility(View.VISIBLE);
                ball4.setVisibility(View.VISIBLE);
                ball5.setVisibility(View.VISIBLE);
                ball6.setVisibility(View.VISIBLE);
                ball7.setVisibility(View.VISIBLE);
                ball8.setVisibility(View.VISIBLE);
                ball9.setVisibility(View.VISIBLE);
                ball10.setVisibility(View.VISIBLE);
                ball11.setVisibility(View.VISIBLE);
                ball12.setVisibility(View.VISIBLE);
                ball13.setVisibility(View.VISIBLE);
                break;
        }

    }
}
