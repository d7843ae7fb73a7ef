// Stand-in for the Google Mobile Ads SDK's CustomEventInterstitial: an interstitial custom event the SDK
// asks for an ad and later to show it.
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;

public interface CustomEventInterstitial extends CustomEvent {
    void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras);

    void showInterstitial();
}
