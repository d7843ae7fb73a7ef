/*
 * Only the code 1 maps to the network error; every other value, such as 0, 2 or a negative code,
 * maps to the internal error.
 */
package com.admob.mobileads;

import com.google.android.gms.ads.AdRequest;

/**
 * Maps a Presage error code (1: no network connection) to an AdMob load error code.
 */
public class ErrorCodeMapper {

    public static int map(int presageErrorCode) {
        return presageErrorCode == 1 ? AdRequest.ERROR_CODE_NETWORK_ERROR : AdRequest.ERROR_CODE_INTERNAL_ERROR;
    }
}
