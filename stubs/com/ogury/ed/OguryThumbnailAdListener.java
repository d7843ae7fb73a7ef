// Stand-in for the Ogury SDK's OguryThumbnailAdListener: the events of a thumbnail ad.
package com.ogury.ed;

import com.ogury.core.OguryError;

public interface OguryThumbnailAdListener {
    void onAdLoaded();

    void onAdError(OguryError error);

    void onAdDisplayed();

    void onAdClosed();

    void onAdClicked();
}
