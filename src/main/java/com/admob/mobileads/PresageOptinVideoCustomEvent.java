/*
 * Serves rewarded ads through the Google Mobile Ads Adapter API with a PresageOptinVideo; the
 * class is both the rewarded ad and the video's callback. initialize accepts only an Activity
 * context with at least one rewarded configuration. loadRewardedAd stores the load callback,
 * starts the SDK when the parameter yields an API key, and loads the video. onAdLoaded passes this
 * object to the load callback and keeps the returned MediationRewardedAdCallback, which later
 * display, close and reward events use. A load must finish before showAd or those events have any
 * effect.
 */
package com.admob.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.PresageSdk;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.ArrayList;
import java.util.List;

public class PresageOptinVideoCustomEvent extends Adapter implements MediationRewardedAd, PresageOptinVideoCallback {

    /**
     * Replaced on each loadRewardedAd; failure events still go to it even after a successful load.
     */
    private MediationAdLoadCallback rewardedListener;
    /**
     * Null until onAdLoaded, so display, close and reward events before that are ignored.
     */
    private MediationRewardedAdCallback rewardedCallback;
    private PresageOptinVideo optinVideo;
    private AdUnitParser adUnitParser;

    private String trimVersion(String version) {
        String[] parts;
        if(version.indexOf('-') >0) {
            parts = version.substring(0, version.indexOf('-')).split("\\.");
        } else {
            parts = version.split("\\.");
        }
        return parts[0].concat(".").concat(parts[1]).concat(".").concat(parts[2]);
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        try {
            // Any exception, such as too few or non-numeric parts, gives version 1.0.0.
            String sdkVersion = PresageSdk.getAdsSdkVersion();
            sdkVersion = trimVersion(sdkVersion);
            String[] versions = sdkVersion.split("\\.");
            return new VersionInfo(Integer.parseInt(versions[0]),
                    Integer.parseInt(versions[1]),
                    Integer.parseInt(versions[2]));
        }catch (Exception e) {
            return new VersionInfo(1,0,0);
        }
    }

    @Override
    public VersionInfo getVersionInfo() {
        String[] versions = "1.0.0".split("\\.");
        return new VersionInfo(Integer.parseInt(versions[0]),
                Integer.parseInt(versions[1]),
                (Integer.parseInt(versions[2]) * 100) + (versions.length > 3 ? Integer.parseInt(versions[3]) : 0));
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> mediationConfigurations) {
        if(!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed("Ogury SDK requires an Activity context to initialize");
            return;
        }

        // Collect the ad unit ids of the rewarded configurations
        List<String> adUnitIds = new ArrayList<>();
        // getString returns null for a missing "parameter" key and the null is still added.
        // Success therefore depends only on there being at least one rewarded configuration.
        for(MediationConfiguration config : mediationConfigurations) {
            if(config.getFormat() == AdFormat.REWARDED) {
                adUnitIds.add(config.getServerParameters().getString("parameter"));
            }
        }
        if (adUnitIds.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed("Ogury SDK requires an AdUnitId for Optin Video");
            return;
        }
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration adConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> rewardedLoadCallback) {
        Context context = adConfiguration.getContext();
        AdBridge.SdkInitializer.initialize(context);
        String adUnitid = adConfiguration.getServerParameters().getString("parameter");

        rewardedListener = rewardedLoadCallback;

        adUnitParser = new AdUnitParser(adUnitid);

        // With a parsed API key, the parsed ad unit id is passed on even when it is empty. Without
        // a key, the raw parameter is used as the ad unit id.
        if (!TextUtils.isEmpty(adUnitid) && !TextUtils.isEmpty(adUnitParser.getApiKey())) {
            Presage.getInstance().start(adUnitParser.getApiKey(), context);
            loadOptinVideo(context, adUnitParser.getAdUnitId());
        } else if (!TextUtils.isEmpty(adUnitid)){
            loadOptinVideo(context, adUnitid);
        } else {
            // The invalid-request code is reported as its decimal string.
            rewardedListener.onFailure(String.valueOf(AdRequest.ERROR_CODE_INVALID_REQUEST));
        }
    }

    private void loadOptinVideo(Context context, String adUnitId) {
        optinVideo = new PresageOptinVideo(context, new AdConfig(adUnitId));
        // This object receives every video event, so the load and show callbacks below are driven
        // from here.
        optinVideo.setOptinVideoCallback(PresageOptinVideoCustomEvent.this);
        optinVideo.load();
    }

    @Override
    public void onAdAvailable() {

    }

    @Override
    public void onAdNotAvailable() {
        if (rewardedListener != null) {
            rewardedListener.onFailure(String.valueOf(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    @Override
    public void onAdLoaded() {
        if (rewardedListener != null) {
            // onSuccess returns the callback used for later show events; the cast is needed
            // because the field is declared with a raw type.
            this.rewardedCallback = (MediationRewardedAdCallback) rewardedListener.onSuccess(PresageOptinVideoCustomEvent.this);
        }
    }

    @Override
    public void onAdNotLoaded() {
        if (rewardedListener != null) {
            rewardedListener.onFailure(String.valueOf(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    @Override
    public void onAdDisplayed() {
        if (rewardedCallback != null) {
            rewardedCallback.onAdOpened();
            rewardedCallback.onVideoStart();
            // One display event reports opened, video start and impression together.
            rewardedCallback.reportAdImpression();
        }
    }

    @Override
    public void onAdClosed() {
        if (rewardedCallback != null) {
            rewardedCallback.onAdClosed();
        }
    }

    @Override
    public void onAdError(int i) {
        if (rewardedListener != null) {
            // SDK error codes are translated by ErrorCodeMapper and reported to the load callback,
            // whenever the error arrives.
            rewardedListener.onFailure(String.valueOf(ErrorCodeMapper.map(i)));
        }
    }

    @Override
    public void onAdRewarded(final RewardItem rewardItem) {
        if (rewardedCallback != null) {
            this.rewardedCallback.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() {

                @Override
                public String getType() {
                    return rewardItem.getName();
                }

                @Override
                public int getAmount() {
                    try {
                        // The reward value is a string; "50" gives 50, while a null or non-numeric
                        // value such as "ten" gives 1.
                        return Integer.parseInt(rewardItem.getValue());
                    } catch (Exception e) {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void showAd(Context context) {
        // The context argument is not used. A call before loading finishes does nothing and
        // reports no failure.
        if (optinVideo != null && optinVideo.isLoaded()) {
            optinVideo.show();
        }
    }
}
