/*
 * Start screen interstitial callbacks: dismissal starts MainActivitymain, load failures are logged
 * under the start screen's tag, and the other events are ignored.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import fanta.fantasi.sxyvdoplayer.MainActivitymain;
import fanta.fantasi.sxyvdoplayer.Start_Activity;

/** The start screen's interstitial: opens the home screen once the ad is dismissed. */
public class InterstitialCallback implements InterstitialAdListener {

    public final Start_Activity activity;

    public InterstitialCallback(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The intent's context comes from Start_Activity.contextOf rather than the activity field
        // itself; the start screen is not finished here.
        activity.startActivity(new Intent(Start_Activity.contextOf(activity), MainActivitymain.class));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Nothing is started from this callback on a failed load.
        Log.e(Start_Activity.tagOf(activity), "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
