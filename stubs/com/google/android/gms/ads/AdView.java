// Stand-in for the Google Mobile Ads SDK's AdView (no ad network here): a ViewGroup that keeps its
// size, ad unit and listener; loadAd answers on the main looper as the SDK does, with "no fill"
// (ERROR_CODE_NO_FILL) unless a test has called setTestFill, and nothing once destroyed.
// Test hooks: setTestFill(adapterClassName) makes the next loads fill (null: no fill again and the
// load count back to 0); getTestLoadCount() tells how many loads were requested.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static String testFill;
    private static int testLoadCount;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public static void setTestFill(String mediationAdapterClassName) {
        testFill = mediationAdapterClassName;
        if (mediationAdapterClassName == null) testLoadCount = 0;
    }

    public static int getTestLoadCount() {
        return testLoadCount;
    }

    /**
     * Can be set again here; the SDK throws once a size was already set.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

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
     * No check that the ad size and ad unit id were set, where the SDK throws
     * IllegalStateException when either is missing.
     */
    public void loadAd(AdRequest adRequest) {
        if (destroyed) return;
        testLoadCount++;
        final String fill = testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            responseInfo = fill == null ? null : new ResponseInfo(fill);
            if (adListener == null) return;
            if (fill == null) adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            else adListener.onAdLoaded();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
