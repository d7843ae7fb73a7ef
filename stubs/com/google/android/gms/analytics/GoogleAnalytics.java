// Stand-in for Google Analytics (play-services-analytics; its served AAR is an empty shell): hands out
// Trackers that keep every hit they are sent instead of sending it over the network, so a test can
// read them (Tracker.getSentHits). One GoogleAnalytics per process, as in the SDK.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private boolean dryRun;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** The tracker for a tracker configuration XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }
}
