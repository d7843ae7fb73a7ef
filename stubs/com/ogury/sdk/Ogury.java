// Stand-in for the Ogury SDK's entry point (no ad network here): start keeps the configuration it was
// started with.
package com.ogury.sdk;

public final class Ogury {
    private static OguryConfiguration configuration;

    public static void start(OguryConfiguration oguryConfiguration) {
        configuration = oguryConfiguration;
    }
}
