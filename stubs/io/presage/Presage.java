// Stand-in for the Presage (Ogury ads) SDK's entry point (no ad network here): start keeps the API key
// and application context it was started with.
package io.presage;

import android.content.Context;

public final class Presage {
    private static final Presage instance = new Presage();

    private String apiKey;
    private Context context;

    public static Presage getInstance() {
        return instance;
    }

    public void start(String apiKey, Context context) {
        this.apiKey = apiKey;
        this.context = context.getApplicationContext();
    }
}
