/* Stand-in for Facebook's SDK (see FacebookSdk): the token of a signed-in account. */
package com.facebook;

public class AccessToken {

    private final String userId;

    /**
     * Holds only a user id, unlike the SDK's token with many fields.
     */
    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
