// Stand-in for the Ogury SDK's OguryBannerCallback: the banner view's events in the Presage callback form.
package com.ogury.ed;

import io.presage.interstitial.PresageInterstitialCallback;

public interface OguryBannerCallback extends PresageInterstitialCallback {
}
