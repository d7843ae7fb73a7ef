// Stand-in for the Google Mobile Ads SDK's legacy InterstitialAd (no ad network here): loadAd answers
// on the main looper as the SDK does, with "no fill" (ERROR_CODE_NO_FILL) unless a test has called
// setTestFill; show() of a loaded ad opens it and, with no user here to look at it, closes it at once
// (onAdOpened then onAdClosed on the main looper); it is then no longer loaded.
// Test hooks: setTestFill(adapterClassName) makes the next loads fill (null: no fill again and the
// show count back to 0); getTestShowCount() tells how many ads were shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private static String testFill;
    private static int testShowCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public static void setTestFill(String mediationAdapterClassName) {
        testFill = mediationAdapterClassName;
        if (mediationAdapterClassName == null) testShowCount = 0;
    }

    public static int getTestShowCount() {
        return testShowCount;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Can be set again here; the SDK throws once an ad unit id was already set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * No check that an ad unit id was set, where the SDK throws IllegalStateException before
     * loading without one.
     */
    public void loadAd(AdRequest adRequest) {
        final String fill = testFill;
        mainHandler.post(() -> {
            loaded = fill != null;
            responseInfo = fill == null ? null : new ResponseInfo(fill);
            if (adListener == null) return;
            if (fill == null) adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            else adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        testShowCount++;
        mainHandler.post(() -> {
            if (adListener == null) return;
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
