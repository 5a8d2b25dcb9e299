package unnamed;

import android.preference.Preference;

import fanta.fantasi.sxyvdoplayer.app.SettingsActivity;
import fanta.fantasi.sxyvdoplayer.app.SettingsActivity.SettingsFragment;

/**
 * Lets a setting's change be stored and has the settings applied when the screen closes.
 */
public class SettingChangeListener implements Preference.OnPreferenceChangeListener {
    public SettingsFragment fragment;

    public SettingChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return SettingsActivity.setExitOnDestroy(true);
    }
}
