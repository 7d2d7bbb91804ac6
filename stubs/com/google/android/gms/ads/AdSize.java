package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize: play-services-ads-api is not served by the registry
 * here. A banner size in dp.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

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
