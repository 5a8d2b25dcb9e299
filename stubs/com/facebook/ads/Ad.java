/*
 * Stand-in for the Audience Network ad SDK, which cannot be had here: only the members this app
 * calls. It never fills: a load reports an error to its listener and nothing is ever loaded.
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
