/*
 * Loads a PresageInterstitial for a Google Mobile Ads custom interstitial request and shows it on
 * demand. requestInterstitialAd chooses how to build the interstitial from the server parameter,
 * registers an InterstitialListener wrapping the AdMob listener, and starts loading. onDestroy
 * drops the ad and listener, after which showInterstitial does nothing.
 */
package com.admob.mobileads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;

public class PresageInterstitialCustomEvent implements CustomEventInterstitial {

    private PresageInterstitial interstitial;
    private AdUnitParser adUnitParser;
    private InterstitialListener listener;

    @Override
    public void onDestroy() {
        interstitial = null;
        listener = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener customEventListener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle bundle) {
        AdBridge.SdkInitializer.initialize(context);

        adUnitParser = new AdUnitParser(serverParameter);
        // A parsed API key starts the SDK and uses the parsed ad unit id when there is one.
        // Otherwise a non-empty parameter is itself the ad unit id. An empty or null parameter
        // builds the interstitial without an AdConfig instead of failing.
        if (!TextUtils.isEmpty(serverParameter) && !TextUtils.isEmpty(adUnitParser.getApiKey())) {
            Presage.getInstance().start(adUnitParser.getApiKey(), context);

            if (!TextUtils.isEmpty(adUnitParser.getAdUnitId())) {
                interstitial = new PresageInterstitial(context, new AdConfig(adUnitParser.getAdUnitId()));
            } else {
                interstitial = new PresageInterstitial(context);
            }

        } else if (!TextUtils.isEmpty(serverParameter)) {
            interstitial = new PresageInterstitial(context, new AdConfig(serverParameter));
        }else {
            interstitial = new PresageInterstitial(context);
        }

        listener = new InterstitialListener(customEventListener);

        interstitial.setInterstitialCallback(listener);
        interstitial.load();
    }

    @Override
    public void showInterstitial() {
        // A show request before loading completes, or after onDestroy, is dropped with no
        // callback.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
