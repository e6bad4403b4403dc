/*
 * Saves the signed-in user's server id and Facebook id in a private preferences file and reads
 * them back.
 */
package com.bravavan.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class MyPreferenceManager {

    private static final String PREF_NAME = "bravavan";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_FB_ID = "fb_id";

    private SharedPreferences pref;

    public MyPreferenceManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void storeUser(String userId, String fbId) {
        // commit writes both keys in one synchronous edit, so they are always stored together.
        pref.edit().putString(KEY_USER_ID, userId).putString(KEY_FB_ID, fbId).commit();
    }

    public boolean loggedIn() {
        // True once storeUser has run, since only it writes the user id.
        return pref.getString(KEY_USER_ID, null) != null;
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Either value is null if storeUser has never run.
        user.put(KEY_USER_ID, pref.getString(KEY_USER_ID, null));
        user.put(KEY_FB_ID, pref.getString(KEY_FB_ID, null));
        return user;
    }
}
