/* Stand-in for Facebook's SDK (see FacebookSdk): how a sign-in reports its result. */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
