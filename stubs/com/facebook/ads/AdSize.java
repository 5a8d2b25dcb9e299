/*
 * Stand-in for the Audience Network ad SDK, which cannot be had here: only the members this app
 * calls. It never fills: a load reports an error to its listener and nothing is ever loaded.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(320, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
