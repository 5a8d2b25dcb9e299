/*
 * Home screen interstitial callbacks plus the shared routing from a home button to its screen.
 * HomeClickListener calls openScreen directly when no ad is loaded; otherwise it shows the ad, and
 * onInterstitialDismissed calls openScreen with the view HomeClickListener stored in
 * lastClickedView, so that field must be set before the ad is shown.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import fanta.fantasi.sxyvdoplayer.CategoryActivity;
import fanta.fantasi.sxyvdoplayer.MainActivitymain;
import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.app.SettingsActivity;
import fanta.fantasi.sxyvdoplayer.fragment.MainCategories;
import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;
import fanta.fantasi.sxyvdoplayer.fragment.MainLastView;
import fanta.fantasi.sxyvdoplayer.fragment.MainVideos;

/**
 * The home interstitial's listener: once the ad closes, the screen of the last clicked button opens.
 */
public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {
    public MainActivitymain activity;

    public InterstitialAdListener(MainActivitymain activity) {
        this.activity = activity;
    }

    /**
     * Opens the screen of a home button.
     */
    public static void openScreen(MainActivitymain activity, View button) {
        Intent intent;
        // Each listed button id maps to one activity; any other id falls to the default branch,
        // which opens CategoryActivity.
        switch (button.getId()) {
            case R.id.img_history:
                intent = new Intent(activity, MainLastView.class);
                break;
            case R.id.img_setting:
                intent = new Intent(activity, SettingsActivity.class);
                break;
            case R.id.img_like:
                intent = new Intent(activity, MainFavorite.class);
                break;
            case R.id.img_video:
                intent = new Intent(activity, MainVideos.class);
                break;
            case R.id.img_folder:
                intent = new Intent(activity, MainCategories.class);
                break;
            default: {
                // img_allfolder: the "all" category, every video of every folder.
                MediaItem item = new MediaItem();
                item.setTitle(activity.getString(R.string.all));
                item.setDisplayTitle(activity.getString(R.string.all));
                item.setAlbum("media");
                // The cast selects the Parcelable overload of putExtra.
                intent = new Intent(activity, CategoryActivity.class).putExtra("EXTRA_TRACK", (Parcelable) item);
            }
        }
        activity.startActivity(intent);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // lastClickedView is the button HomeClickListener set just before show(), so the screen
        // opened matches the button that brought up the ad.
        openScreen(activity, activity.lastClickedView);
    }

    /**
     * Display, load, click and impression events need no action here; only dismissal opens a
     * screen.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A load failure is only logged; while no ad is loaded, HomeClickListener opens screens
        // directly.
        Log.e(MainActivitymain.getTag(activity), "Interstitial not loaded: " + adError.getErrorMessage());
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
