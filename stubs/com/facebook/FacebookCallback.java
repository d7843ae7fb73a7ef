// Stand-in for the Facebook share SDK 8.x. The real facebook-share needs a Facebook app id (the SDK will not start without one) and its facebook-core/common POMs name their AARs as jars; here there is no Facebook app:
// the callback a dialog reports its result to.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
