// Stand-in for the Google Mobile Ads SDK's AdFormat: the ad formats a mediation configuration is for.
package com.google.android.gms.ads;

/**
 * Only two formats; the SDK's enum also has INTERSTITIAL, NATIVE and others.
 */
public enum AdFormat {
    BANNER, REWARDED
}
