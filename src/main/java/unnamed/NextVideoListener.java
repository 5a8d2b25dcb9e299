/*
 * Adds nothing to SettingChangeListener and inherits its change handling unchanged.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.app.SettingsActivity.SettingsFragment;

public class NextVideoListener extends SettingChangeListener {
    public NextVideoListener(SettingsFragment fragment) {
        super(fragment);
    }
}
