/*
 * Starts a view intent for the market: scheme with the app's package name as the id. On a device
 * where no activity handles that scheme, startActivity throws ActivityNotFoundException, and the
 * same id is appended to ShareClickListener's web store address instead. Returning true tells the
 * preference that the click was handled.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import fanta.fantasi.sxyvdoplayer.app.SettingsActivity.SettingsFragment;

/**
 * Opens the app's page in the store app, or in the web store where no store app takes it.
 */
public class RateClickListener implements Preference.OnPreferenceClickListener {
    public SettingsFragment fragment;

    public RateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity = fragment.getActivity();
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ShareClickListener.STORE_URL + id)));
        }
        return true;
    }
}
