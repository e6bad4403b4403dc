/*
 * Stand-in for Facebook's SDK (see FacebookSdk): signs in the test account that the system
 * property facebook.test.id names, with no dialog; without one the sign-in fails.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Calls back at once with no login screen; the SDK reports later through a CallbackManager.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String id = System.getProperty("facebook.test.id", "");
        if (id.isEmpty())
            callback.onError(new FacebookException("No test account"));
        else
            callback.onSuccess(new LoginResult(new AccessToken(id)));
    }
}
