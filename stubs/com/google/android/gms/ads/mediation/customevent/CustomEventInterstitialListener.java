// Stand-in for the Google Mobile Ads SDK's CustomEventInterstitialListener: an interstitial custom event
// reports its ad loaded.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener extends CustomEventListener {
    void onAdLoaded();
}
