/*
 * Slides the given view through TranslationYListener; the activity argument is not stored.
 */
package unnamed;

import android.view.View;

import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

public class ToolbarShowListener extends TranslationYListener {
    public ToolbarShowListener(VideoPlayerActivity activity, View view) {
        super(view);
    }
}
