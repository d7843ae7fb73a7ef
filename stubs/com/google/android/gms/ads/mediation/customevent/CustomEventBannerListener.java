// Stand-in for the Google Mobile Ads SDK's CustomEventBannerListener: a banner custom event hands its
// loaded view to the SDK.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener extends CustomEventListener {
    void onAdLoaded(View view);
}
