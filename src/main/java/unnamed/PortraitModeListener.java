/*
 * Adds nothing to SettingChangeListener and inherits its change handling unchanged.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.app.SettingsActivity.SettingsFragment;

public class PortraitModeListener extends SettingChangeListener {
    public PortraitModeListener(SettingsFragment fragment) {
        super(fragment);
    }
}
