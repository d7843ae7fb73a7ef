package com.admob.mobileads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.ogury.ed.OguryThumbnailAdCallback;

/**
 * Reports the thumbnail ad's events to AdMob; the loaded "banner" is the placeholder view.
 */
public class BannerListener implements OguryThumbnailAdCallback {

    private final CustomEventBannerListener listener;
    private final AdBridge.AttachedBannerView bannerView;

    public BannerListener(CustomEventBannerListener listener, AdBridge.AttachedBannerView bannerView) {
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
