/*
 * Forwards each Presage interstitial callback as one call on the AdMob interstitial listener, in
 * the same way as BannerListener except that onAdLoaded passes no view. Both "not available" and
 * "not loaded" report no fill, and onAdError routes its code through ErrorCodeMapper.
 */
package com.admob.mobileads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import io.presage.interstitial.PresageInterstitialCallback;

/**
 * Reports the Presage interstitial's events to AdMob.
 */
public class InterstitialListener implements PresageInterstitialCallback {

    private final CustomEventInterstitialListener listener;

    public InterstitialListener(CustomEventInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is reported here; AdMob learns of a successful load only from onAdLoaded.
     */
    @Override
    public void onAdAvailable() {
    }

    @Override
    public void onAdNotAvailable() {
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    @Override
    public void onAdLoaded() {
        listener.onAdLoaded();
    }

    @Override
    public void onAdNotLoaded() {
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    @Override
    public void onAdDisplayed() {
        listener.onAdOpened();
    }

    @Override
    public void onAdClosed() {
        listener.onAdClosed();
    }

    @Override
    public void onAdError(int code) {
        listener.onAdFailedToLoad(ErrorCodeMapper.map(code));
    }
}
