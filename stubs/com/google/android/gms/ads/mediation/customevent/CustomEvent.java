// Stand-in for the Google Mobile Ads SDK's CustomEvent: the lifecycle calls the SDK makes on a custom event.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
