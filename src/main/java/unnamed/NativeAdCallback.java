package unnamed;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import fanta.fantasi.sxyvdoplayer.Start_Activity;

/** The start screen's native ad: binds it into the screen once it has loaded. */
public class NativeAdCallback implements NativeAdListener {

    public final Start_Activity activity;

    public NativeAdCallback(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(Start_Activity.tagOf(activity), "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = Start_Activity.nativeAdOf(activity);
        // A reload may have replaced the ad meanwhile
        if (nativeAd == ad) {
            Start_Activity.runBindNativeAd(activity, nativeAd);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
