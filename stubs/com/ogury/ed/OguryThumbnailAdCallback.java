// Stand-in for the Ogury SDK's OguryThumbnailAdCallback: the thumbnail ad's events in the Presage
// callback form (used by mediation adapters).
package com.ogury.ed;

import io.presage.interstitial.PresageInterstitialCallback;

public interface OguryThumbnailAdCallback extends PresageInterstitialCallback {
}
