// Stand-in for the Google Mobile Ads SDK's MediationAdRequest: the request a custom event receives
// (the custom events here read nothing from it).
package com.google.android.gms.ads.mediation;

/**
 * Empty here; the SDK's interface has getters such as isTesting and getKeywords.
 */
public interface MediationAdRequest {
}
