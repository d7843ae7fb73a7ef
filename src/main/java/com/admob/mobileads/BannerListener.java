/*
 * Turns each SDK callback into one call on the AdMob banner listener. Both "not available" and
 * "not loaded" become a no-fill failure, SDK errors pass through ErrorCodeMapper, and display and
 * close become opened and closed.
 */
package com.admob.mobileads;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.ogury.ed.OguryBannerCallback;
import com.ogury.ed.OguryThumbnailAdCallback;

/**
 * Reports a banner's events to AdMob: the thumbnail ad's (the loaded "banner" is the placeholder view)
 * and the Ogury banner view's (the loaded banner is that view).
 */
public class BannerListener implements OguryThumbnailAdCallback, OguryBannerCallback {

    private final CustomEventBannerListener listener;
    private final View bannerView;

    public BannerListener(CustomEventBannerListener listener, View bannerView) {
        this.listener = listener;
        this.bannerView = bannerView;
    }

    /**
     * Availability alone reports nothing; AdMob hears of success only when onAdLoaded arrives.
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
        // Passes the view given at construction, so every load reports the same object.
        listener.onAdLoaded(bannerView);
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
