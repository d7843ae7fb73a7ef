// Stand-in for the Presage SDK's version holder: the version of this stand-in.
package io.presage.common;

public final class PresageSdk {
    /**
     * Fixed text here, not a real SDK version.
     */
    public static String getAdsSdkVersion() {
        return "0.1.0-standin";
    }
}
