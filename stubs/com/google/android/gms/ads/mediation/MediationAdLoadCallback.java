// Stand-in for the Google Mobile Ads SDK's MediationAdLoadCallback: an adapter reports a loaded ad (and
// gets the callback for its later events) or a failure.
package com.google.android.gms.ads.mediation;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    void onFailure(String error);
}
