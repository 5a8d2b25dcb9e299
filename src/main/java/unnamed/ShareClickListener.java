/*
 * Builds a plain-text send intent that holds the store address followed by the package name, and
 * shows it through a chooser titled with the share string, so the user picks the target app each
 * time. STORE_URL is also read by RateClickListener for its web fallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.app.SettingsActivity.SettingsFragment;

/**
 * Shares the app's store address as text.
 */
public class ShareClickListener implements Preference.OnPreferenceClickListener {
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    public SettingsFragment fragment;

    public ShareClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
        return true;
    }
}
