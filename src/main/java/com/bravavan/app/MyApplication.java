/*
 * Keeps a process-wide handle to the application, set in onCreate, and one lazily created Volley
 * request queue that every request goes through. The Facebook SDK is initialized here so that it
 * is ready before any activity uses it.
 */
package com.bravavan.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;

public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    private static MyApplication mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // All requests share this tag, so RequestQueue.cancelAll(TAG) can drop them together.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
