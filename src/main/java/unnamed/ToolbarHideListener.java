/*
 * Slides the given view through TranslationYListener; the activity argument is not stored.
 */
package unnamed;

import android.view.View;

import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

public class ToolbarHideListener extends TranslationYListener {
    public ToolbarHideListener(VideoPlayerActivity activity, View view) {
        super(view);
    }
}
