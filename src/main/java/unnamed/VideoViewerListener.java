/*
 * Adds nothing to SettingChangeListener and inherits its change handling unchanged.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.app.SettingsActivity.SettingsFragment;

public class VideoViewerListener extends SettingChangeListener {
    public VideoViewerListener(SettingsFragment fragment) {
        super(fragment);
    }
}
