// Stand-in for the Google Mobile Ads SDK's CustomEventListener: the events any custom event reports
// (failure codes as AdRequest.ERROR_CODE_*).
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventListener {
    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClosed();
}
