// Stand-in for the Google Mobile Ads SDK's InitializationCompleteCallback: an adapter's answer to initialize.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
