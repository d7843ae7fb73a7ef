/*
 * Adds nothing to BannerListener; its constructor only narrows the view to the Ogury banner view,
 * which onAdLoaded then hands to AdMob as the loaded banner.
 */
package com.admob.mobileads;

import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.ogury.ed.OguryBannerAdView;

/**
 * Reports the Ogury banner view's events to AdMob; the loaded banner is that view.
 */
public class BannerAdListener extends BannerListener {

    public BannerAdListener(CustomEventBannerListener listener, OguryBannerAdView bannerView) {
        super(listener, bannerView);
    }
}
