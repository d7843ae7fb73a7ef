/*
 * Splits at the first '/', so "k/a/b" gives the key "k" and the ad unit id "a/b"; a null
 * parameter, or one without '/', leaves both getters returning null.
 */
package com.admob.mobileads;

/**
 * Splits a server parameter "apiKey/adUnitId"; with no '/' there is no API key, and the caller uses
 * the whole parameter as the ad unit id.
 */
public class AdUnitParser {

    private String apiKey;
    private String adUnitId;

    public AdUnitParser(String serverParameter) {
        int slash = serverParameter == null ? -1 : serverParameter.indexOf('/');
        if (slash >= 0) {
            apiKey = serverParameter.substring(0, slash);
            adUnitId = serverParameter.substring(slash + 1);
        }
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
