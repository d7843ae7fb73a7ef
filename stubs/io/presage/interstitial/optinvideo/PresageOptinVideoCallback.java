// Stand-in for the Presage SDK's PresageOptinVideoCallback: the events of an opt-in (rewarded) video,
// its reward included.
package io.presage.interstitial.optinvideo;

import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.PresageInterstitialCallback;

public interface PresageOptinVideoCallback extends PresageInterstitialCallback {
    void onAdRewarded(RewardItem rewardItem);
}
