// Stand-in for the Google Mobile Ads SDK's MediationExtrasReceiver: marks an adapter class that network
// extras bundles of an AdRequest can be addressed to.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
