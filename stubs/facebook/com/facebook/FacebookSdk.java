/*
 * Stand-in for Facebook's SDK, a sign-in service that is not rebuilt here. It keeps the
 * application context, and its sign-in (login/LoginManager) signs in the one test account named
 * by the system properties facebook.test.id, facebook.test.name and facebook.test.email.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Gives null before sdkInitialize here, where the SDK throws.
     */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
