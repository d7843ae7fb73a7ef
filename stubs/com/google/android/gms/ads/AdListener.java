// Stand-in for the Google Mobile Ads SDK's AdListener: the ad events an AdView or InterstitialAd
// reports on the main thread; every method does nothing unless overridden.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has onAdClicked and onAdImpression, absent here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
