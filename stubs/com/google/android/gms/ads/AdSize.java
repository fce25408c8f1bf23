package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK: a banner size in dp; FULL_WIDTH as width means the full width.
 */
public class AdSize {

    public static final int FULL_WIDTH = -1;
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
