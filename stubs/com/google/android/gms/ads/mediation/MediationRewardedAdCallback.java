// Stand-in for the Google Mobile Ads SDK's MediationRewardedAdCallback: the events of a shown rewarded
// ad that an adapter reports to the SDK.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback {
    void onAdOpened();

    void onVideoStart();

    void reportAdImpression();

    void onAdClosed();

    void onUserEarnedReward(RewardItem rewardItem);
}
