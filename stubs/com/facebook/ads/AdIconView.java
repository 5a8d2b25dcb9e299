/*
 * Stand-in for the Audience Network ad SDK, which cannot be had here: only the members this app
 * calls. It never fills: a load reports an error to its listener and nothing is ever loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
