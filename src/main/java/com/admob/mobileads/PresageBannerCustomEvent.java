/*
 * Serves Google Mobile Ads custom banner requests with an OguryBannerAdView of one of two fixed
 * sizes. requestBannerAd maps the requested AdSize to the first fixed size it fits. It fails with
 * an internal error on an empty server parameter and with no fill when no size fits; otherwise it
 * sets the size and ad unit and loads with a BannerAdListener as callback. The view is kept in a
 * field so onDestroy can destroy it.
 */
package com.admob.mobileads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.ogury.ed.OguryBannerAdSize;
import com.ogury.ed.OguryBannerAdView;

import io.presage.Presage;

public class PresageBannerCustomEvent implements CustomEventBanner {

    private OguryBannerAdView bannerView;

    /**
     * A size fits when each requested dimension is at least the fixed one and below 1.5 times it.
     * For example, 320x50 fits the small banner because 50 < 75 and 320 < 480.
     */
    private boolean fitsSize(OguryBannerAdSize oguryBannerAdSize, int width, int height) {
        return (height >= oguryBannerAdSize.getHeight()) && (width >= oguryBannerAdSize.getWidth()) && !(height >= oguryBannerAdSize.getHeight() * 1.5f) && !(width >= oguryBannerAdSize.getWidth() * 1.5f);
    }

    /**
     * The small banner is tried before the MPU. For example, 300x250 fails the small banner (250 ≥
     * 75) and matches the MPU, while 728x90 matches neither and yields null, which becomes
     * NO_FILL.
     */
    private OguryBannerAdSize pickAdSize(int width, int height) {
        OguryBannerAdSize oguryBannerAdSize = OguryBannerAdSize.SMALL_BANNER_320x50;
        if (fitsSize(oguryBannerAdSize, width, height)) {
            return oguryBannerAdSize;
        }
        oguryBannerAdSize = OguryBannerAdSize.MPU_300x250;
        if (fitsSize(oguryBannerAdSize, width, height)) {
            return oguryBannerAdSize;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // bannerView is null until requestBannerAd has run.
        if (bannerView != null)
            bannerView.destroy();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener customEventListener, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {
        AdBridge.SdkInitializer.initialize(context);
        AdUnitParser adUnitParser = new AdUnitParser(serverParameter);
        bannerView = new OguryBannerAdView(context, null);

        OguryBannerAdSize oguryBannerAdSize = pickAdSize(adSize.getWidth(), adSize.getHeight());

        if (TextUtils.isEmpty(serverParameter)) {
            customEventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            return;
        }

        if (oguryBannerAdSize == null) {
            customEventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            return;
        }

        bannerView.setAdSize(oguryBannerAdSize);

        // When an API key is parsed but no ad unit id, setAdUnit is skipped and loadAd still runs.
        if (!TextUtils.isEmpty(serverParameter) && !TextUtils.isEmpty(adUnitParser.getApiKey())) {
            Presage.getInstance().start(adUnitParser.getApiKey(), context);
            if (!TextUtils.isEmpty(adUnitParser.getAdUnitId())) {
                bannerView.setAdUnit(adUnitParser.getAdUnitId());
            }
        } else if (!TextUtils.isEmpty(serverParameter)){
            bannerView.setAdUnit(serverParameter);
        } else {
            customEventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            return;
        }

        bannerView.setCallback(new BannerAdListener(customEventListener, bannerView));
        bannerView.loadAd();
    }
}
