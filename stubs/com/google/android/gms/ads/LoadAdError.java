// Stand-in for the Google Mobile Ads SDK's LoadAdError: the code and message of a failed load.
package com.google.android.gms.ads;

/**
 * Stores the code and message with no getters, unlike the SDK's getCode and getMessage.
 */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
