package com.admob.mobileads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.ogury.ed.OguryBannerAdView;
import com.ogury.ed.OguryBannerCallback;

/**
 * Reports the Ogury banner view's events to AdMob; the loaded banner is that view.
 */
public class BannerAdListener implements OguryBannerCallback {

    private final CustomEventBannerListener listener;
    private final OguryBannerAdView bannerView;

    public BannerAdListener(CustomEventBannerListener listener, OguryBannerAdView bannerView) {
        this.listener = listener;
        this.bannerView = bannerView;
    }

    @Override
    public void onAdAvailable() {
    }

    @Override
    public void onAdNotAvailable() {
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    @Override
    public void onAdLoaded() {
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
