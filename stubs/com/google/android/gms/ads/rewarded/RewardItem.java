// Stand-in for the Google Mobile Ads SDK's RewardItem: the type and amount of a reward earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
