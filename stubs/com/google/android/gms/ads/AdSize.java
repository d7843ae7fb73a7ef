// Stand-in for the Google Mobile Ads SDK's AdSize: a banner width and height in dp (the smart banner
// is full width, -1, and its height, -2, is picked by the SDK).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
