// Stand-in for the Google Mobile Ads SDK's mediation Adapter: what the SDK calls on an adapter to learn
// its versions, initialize it with its configurations and load a rewarded ad.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import java.util.List;

public abstract class Adapter {
    public abstract VersionInfo getSDKVersionInfo();

    public abstract VersionInfo getVersionInfo();

    public abstract void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> mediationConfigurations);

    /**
     * Abstract here; the SDK gives it a default that reports a failure.
     */
    public abstract void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback);
}
