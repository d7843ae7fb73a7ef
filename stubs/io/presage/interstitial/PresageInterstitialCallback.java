// Stand-in for the Presage SDK's PresageInterstitialCallback: the events of a full-screen Presage ad
// (onAdError with a Presage error code).
package io.presage.interstitial;

public interface PresageInterstitialCallback {
    void onAdAvailable();

    void onAdNotAvailable();

    void onAdLoaded();

    void onAdNotLoaded();

    void onAdDisplayed();

    void onAdClosed();

    void onAdError(int code);
}
