// Stand-in for the Ogury SDK's OguryBannerAdView (no ad network here): a view that keeps its size, ad
// unit and callback; loadAd answers on the main looper with onAdNotAvailable unless a test has called
// setTestFill(true) (then onAdLoaded), and nothing once destroyed.
// Test hook: setTestFill(boolean) decides whether the next loads fill.
package com.ogury.ed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OguryBannerAdView extends FrameLayout {
    private static boolean testFill;

    private OguryBannerAdSize adSize;
    private String adUnit;
    private OguryBannerCallback callback;
    private boolean destroyed;

    public OguryBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public void setAdSize(OguryBannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setCallback(OguryBannerCallback callback) {
        this.callback = callback;
    }

    public void loadAd() {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || callback == null) return;
            if (fill) callback.onAdLoaded();
            else callback.onAdNotAvailable();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
