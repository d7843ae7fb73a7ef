// Stand-in for the Ogury SDK's OguryConfiguration: the application context and asset key to start with.
package com.ogury.sdk;

import android.content.Context;

public final class OguryConfiguration {
    final Context context;
    final String assetKey;

    private OguryConfiguration(Builder builder) {
        context = builder.context.getApplicationContext();
        assetKey = builder.assetKey;
    }

    public static final class Builder {
        private final Context context;
        private final String assetKey;

        public Builder(Context context, String assetKey) {
            this.context = context;
            this.assetKey = assetKey;
        }

        public OguryConfiguration build() {
            return new OguryConfiguration(this);
        }
    }
}
