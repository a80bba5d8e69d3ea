// Stand-in for the Google Mobile Ads SDK class of the same name, with only the members this game
// uses. There is no ad network behind it.
package com.google.android.gms.ads;

/**
 * A banner size in dp.
 */
public final class AdSize {
    /** 320x50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** 468x60 dp. */
    public static final AdSize FULL_BANNER = new AdSize(468, 60);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp. */
    public int getWidth() {
        return width;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }
}
