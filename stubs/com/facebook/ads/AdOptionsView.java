/*
 * Stand-in for the Audience Network ad SDK, which cannot be had here: only the members this app
 * calls. It never fills: a load reports an error to its listener and nothing is ever loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
