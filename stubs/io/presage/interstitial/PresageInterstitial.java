// Stand-in for the Presage SDK's PresageInterstitial (no ad network here): load answers on the main
// looper, with onAdNotAvailable unless a test has called setTestFill(true) (then onAdAvailable and
// onAdLoaded); show() of a loaded ad displays it and, with no user here, closes it at once
// (onAdDisplayed then onAdClosed); it is then no longer loaded.
// Test hook: setTestFill(boolean) decides whether the next loads fill.
package io.presage.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.presage.common.AdConfig;

public final class PresageInterstitial {
    private static boolean testFill;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdConfig adConfig;
    private PresageInterstitialCallback callback;
    private boolean loaded;

    public PresageInterstitial(Context context) {
        this(context, null);
    }

    public PresageInterstitial(Context context, AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    /**
     * No ad is requested from any network, unlike the real SDK: fill comes only from setTestFill,
     * and onAdNotLoaded and onAdError are never sent.
     */
    public void load() {
        final boolean fill = testFill;
        mainHandler.post(() -> {
            loaded = fill;
            if (callback == null) return;
            if (fill) {
                callback.onAdAvailable();
                callback.onAdLoaded();
            } else {
                callback.onAdNotAvailable();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Nothing appears on screen here; a real interstitial stays up until the user closes it.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        mainHandler.post(() -> {
            if (callback == null) return;
            callback.onAdDisplayed();
            callback.onAdClosed();
        });
    }
}
