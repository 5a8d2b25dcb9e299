package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.facebook.ads.InterstitialAd;

import fanta.fantasi.sxyvdoplayer.MainActivitymain;

/**
 * The body the six home buttons share: plays the button's slide-up, then shows the home
 * interstitial where one is loaded (its dismissal opens the screen) or opens the screen.
 */
public class HomeClickListener implements View.OnClickListener {
    public MainActivitymain activity;
    public Animation animation;

    public HomeClickListener(MainActivitymain activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onClick(View view) {
        activity.lastClickedView = (ImageView) view;
        activity.clickCount++;
        view.startAnimation(animation);
        InterstitialAd ad = MainActivitymain.getInterstitialAd(activity);
        if (ad.isAdLoaded()) {
            ad.show();
        } else {
            InterstitialAdListener.openScreen(activity, view);
        }
    }
}
