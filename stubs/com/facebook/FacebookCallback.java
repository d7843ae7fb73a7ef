// Stand-in for the Facebook share SDK 8.x (see ShareDialog): the callback a dialog reports its result to.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
