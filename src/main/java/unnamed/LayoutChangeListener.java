/*
 * Preference listener for the layout choice; it updates the summary, then lets
 * SettingChangeListener handle the change and decide the return value.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import fanta.fantasi.sxyvdoplayer.app.SettingsActivity.SettingsFragment;

/**
 * Shows the chosen layout as the summary.
 */
public class LayoutChangeListener extends SettingChangeListener {
    public ListPreference preference;
    public String[] entries;

    public LayoutChangeListener(SettingsFragment fragment, ListPreference preference, String[] entries) {
        super(fragment);
        this.preference = preference;
        this.entries = entries;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        // The new value is the entry index as a string, e.g. "1" shows entries[1]; a value that is
        // not a number throws NumberFormatException.
        preference.setSummary(entries[Integer.valueOf((String) newValue)]);
        return super.onPreferenceChange(changed, newValue);
    }
}
