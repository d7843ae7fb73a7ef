/*
 * Loads a thumbnail ad for a Google Mobile Ads custom banner request and shows it on the Activity,
 * not inside the view it builds. requestBannerAd first checks for an Activity context and a
 * non-empty server parameter. It then reads margins, gravity and activity/fragment filter lists
 * from the extras bundle and builds a zero-sized placeholder view and the thumbnail ad, passing
 * load results to a BannerListener. The attach callback on the placeholder shares the bannerView
 * and ad fields, and it shows the ad only when the ad is loaded and the view has a window token.
 * onDestroy clears both fields.
 */
package com.admob.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.ogury.ed.OguryThumbnailAd;
import com.ogury.ed.OguryThumbnailGravity;

import io.presage.Presage;
import io.presage.common.AdConfig;

public class OguryThumbnailAdCustomEventBanner implements CustomEventBanner {

    /**
     * The zero-sized placeholder passed to BannerListener; its window token decides whether the
     * attach callback may show the ad.
     */
    private AdBridge.AttachedBannerView bannerView;
    private OguryThumbnailAd ad;

    // Shows the thumbnail once the placeholder view is attached to a window
    private AdBridge.ViewAttachedCallback createCallback(final Context context, final AdBridge.AdRequestParams requestParams) {
        return new AdBridge.ViewAttachedCallback() {

            @Override
            public void onViewAttached() {
                // Both conditions must hold when the attach event fires. If the view attaches
                // before loading finishes, this returns without showing, and nothing in this class
                // calls it again.
                if (!ad.isLoaded() || bannerView.getWindowToken() == null) {
                    return;
                }
                // A gravity naming an OguryThumbnailGravity constant, in any case, takes precedence
                // over the left/top margins; an empty or unknown one is left out.
                OguryThumbnailGravity gravity = null;
                // When the bundle has no gravity key, requestParams.gravity is "", and
                // equalsIgnoreCase never matches "" or null. In that case gravity stays null and
                // the margin branches below decide.
                for (OguryThumbnailGravity g : OguryThumbnailGravity.values()) if (g.name().equalsIgnoreCase(requestParams.gravity)) gravity = g;
                if (gravity != null) {
                    // With a gravity, xMargin and yMargin apply and leftMargin and topMargin are
                    // ignored.
                    ad.show((Activity) context, gravity, requestParams.xMargin, requestParams.yMargin);
                } else if (requestParams.leftMargin == 0 && requestParams.topMargin == 0) {
                    // Both margins at their bundle default of 0 select the overload that takes no
                    // position.
                    ad.show((Activity) context);
                } else {
                    // One non-zero margin is enough to reach this branch; for example, left_margin
                    // 20 with top_margin 0 calls show(activity, 20, 0).
                    ad.show((Activity) context, requestParams.leftMargin, requestParams.topMargin);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        bannerView = null;
        ad = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener listener, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {
        // The later casts to Activity, in the show calls and in logWhiteListedActivities, rely on
        // this check.
        if (!(context instanceof Activity)) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            return;
        }

        if (TextUtils.isEmpty(serverParameter)) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            return;
        }

        AdBridge.SdkInitializer.initialize(context);

        final AdBridge.AdRequestParams requestParams = new AdBridge.AdRequestParams();
        // The AdMob size is not checked against any thumbnail size; it is passed straight to
        // ad.load below.
        requestParams.height = adSize.getHeight();
        requestParams.width = adSize.getWidth();

        Class[] blacklist = null;
        String[] whitelist = null;
        Class[] blacklistFragments = null;
        String[] whitelistFragmentsPackages = null;
        // Missing keys fall back to false, 0 or "", and the four filter arrays stay null. A value
        // of another type under a filter key makes its cast throw ClassCastException.
        if (bundle != null) {
            requestParams.logWhitelistedActivities = bundle.getBoolean("log_whitelisted_activities", false);
            requestParams.leftMargin = bundle.getInt("left_margin", 0);
            requestParams.topMargin = bundle.getInt("top_margin", 0);
            requestParams.xMargin = bundle.getInt("x_margin", 0);
            requestParams.yMargin = bundle.getInt("y_margin", 0);
            requestParams.gravity = bundle.getString("gravity", "");
            blacklist = (Class[]) bundle.getSerializable("blacklist");
            whitelist = (String[]) bundle.getSerializable("whitelist");
            blacklistFragments = (Class[]) bundle.getSerializable("blacklist_fragments");
            whitelistFragmentsPackages = (String[]) bundle.getSerializable("whitelist_fragments");
        }
        AdUnitParser adUnitParser = new AdUnitParser(serverParameter);
        AdConfig adConfig = null;

        // A parsed API key starts the SDK and then requires a parsed ad unit id. Without a key,
        // the whole server parameter is used as the ad unit id.
        if (!TextUtils.isEmpty(serverParameter) && !TextUtils.isEmpty(adUnitParser.getApiKey())) {
            Presage.getInstance().start(adUnitParser.getApiKey(), context);
            if (!TextUtils.isEmpty(adUnitParser.getAdUnitId())) {
                adConfig = new AdConfig(adUnitParser.getAdUnitId());
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                return;
            }
        } else if (!TextUtils.isEmpty(serverParameter)) {
            adConfig = new AdConfig(serverParameter);
        }

        bannerView = new AdBridge.AttachedBannerView(context);
        // A 0 by 0 size keeps the placeholder from taking layout space while it can still be
        // attached and get a window token.
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        bannerView.setViewAttachedCustomCallback(createCallback(context, requestParams));
        ad = new OguryThumbnailAd(context, adConfig);

        // Each filter list is applied only when it has elements, so an empty array behaves like an
        // absent one.
        if (blacklist != null && blacklist.length > 0) {
            ad.setBlackListActivities(blacklist);
        }

        if (whitelist != null && whitelist.length > 0) {
            ad.setWhiteListPackages(whitelist);
        }

        if (whitelistFragmentsPackages != null && whitelistFragmentsPackages.length > 0) {
            ad.setWhiteListFragmentPackages(whitelistFragmentsPackages);
        }

        if (blacklistFragments != null && blacklistFragments.length > 0) {
            ad.setBlackListFragments(blacklistFragments);
        }

        if (requestParams.logWhitelistedActivities) {
            ad.logWhiteListedActivities((Activity) context);
        }
        ad.setCallback(new BannerListener(listener, bannerView));
        ad.load(requestParams.width, requestParams.height);
    }

}
