package unnamed;

import android.content.Intent;
import android.view.View;

import com.facebook.ads.InterstitialAd;

import fanta.fantasi.sxyvdoplayer.MainActivitymain;
import fanta.fantasi.sxyvdoplayer.Start_Activity;

/**
 * Tap to start: shows the loaded interstitial first (InterstitialCallback goes on when it is
 * dismissed), else opens the home screen.
 */
public class StartClickListener implements View.OnClickListener {

    public final Start_Activity activity;

    public StartClickListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InterstitialAd ad = Start_Activity.interstitialAdOf(activity);
        if (ad != null && ad.isAdLoaded()) {
            ad.show();
        } else {
            activity.startActivity(new Intent(activity, MainActivitymain.class));
        }
    }
}
