// Stand-in for the Ogury SDK's OguryThumbnailAd (no ad network here): keeps its ad unit, lists and
// listeners; load answers on the main looper with no ad (onAdError / onAdNotAvailable) unless a test has
// called setTestFill(true) (then onAdLoaded); show() of a loaded ad places it and reports onAdDisplayed.
// Test hooks: setTestFill(boolean) decides whether the next loads fill; getTestLastShown() tells where
// the last ad was shown ("default", "x,y" or "GRAVITY,xMargin,yMargin"), null if none.
package com.ogury.ed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ogury.core.OguryError;

import io.presage.common.AdConfig;

public final class OguryThumbnailAd {
    private static boolean testFill;
    private static String testLastShown;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private OguryThumbnailAdListener listener;
    private OguryThumbnailAdCallback callback;
    private boolean loaded;
    private Class[] blackListActivities;
    private String[] whiteListPackages;
    private String[] whiteListFragmentPackages;
    private Class[] blackListFragments;

    public OguryThumbnailAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public OguryThumbnailAd(Context context, AdConfig adConfig) {
        this(context, adConfig == null ? null : adConfig.getAdUnitId());
    }

    public static void setTestFill(boolean fill) {
        testFill = fill;
        if (!fill) testLastShown = null;
    }

    public static String getTestLastShown() {
        return testLastShown;
    }

    public void setListener(OguryThumbnailAdListener listener) {
        this.listener = listener;
    }

    public void setCallback(OguryThumbnailAdCallback callback) {
        this.callback = callback;
    }

    public void setBlackListActivities(Class... activities) {
        blackListActivities = activities;
    }

    public void setWhiteListPackages(String... packages) {
        whiteListPackages = packages;
    }

    public void setWhiteListFragmentPackages(String... packages) {
        whiteListFragmentPackages = packages;
    }

    public void setBlackListFragments(Class... fragments) {
        blackListFragments = fragments;
    }

    public void logWhiteListedActivities(Activity activity) {
        android.util.Log.d("OguryThumbnailAd", "white-listed packages: " + java.util.Arrays.toString(whiteListPackages));
    }

    public void load() {
        load(-1, -1);
    }

    public void load(int maxWidth, int maxHeight) {
        final boolean fill = testFill;
        mainHandler.post(() -> {
            loaded = fill;
            if (fill) {
                if (listener != null) listener.onAdLoaded();
                if (callback != null) callback.onAdLoaded();
            } else {
                if (listener != null) listener.onAdError(new OguryError(0, "No ad available"));
                if (callback != null) callback.onAdNotAvailable();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        display("default");
    }

    public void show(Activity activity, int x, int y) {
        display(x + "," + y);
    }

    public void show(Activity activity, OguryThumbnailGravity gravity, int xMargin, int yMargin) {
        display(gravity + "," + xMargin + "," + yMargin);
    }

    private void display(String where) {
        if (!loaded) return;
        loaded = false;
        testLastShown = where;
        mainHandler.post(() -> {
            if (listener != null) listener.onAdDisplayed();
            if (callback != null) callback.onAdDisplayed();
        });
    }
}
