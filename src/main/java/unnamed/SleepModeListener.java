/*
 * Adds nothing to SettingChangeListener and inherits its change handling unchanged.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.app.SettingsActivity.SettingsFragment;

public class SleepModeListener extends SettingChangeListener {
    public SleepModeListener(SettingsFragment fragment) {
        super(fragment);
    }
}
