// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: the class an AdRequest's AdMob network extras
// (e.g. "npa") are addressed to.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
