/*
 * Stand-in for the StartApp ad SDK, which cannot be had here: only the members this app calls.
 * It shows no ads.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
