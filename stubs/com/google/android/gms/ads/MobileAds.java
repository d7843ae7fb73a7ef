// Stand-in for the Google Mobile Ads SDK's MobileAds (no ad network here): initialize records the
// application context and that the SDK was initialized.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
