/* Stand-in for Facebook's SDK (see FacebookSdk): a failed sign-in. */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
