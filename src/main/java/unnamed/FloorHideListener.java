/*
 * Passes only the view on to TranslationYListener; the activity argument is not kept.
 */
package unnamed;

import android.view.View;

import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

public class FloorHideListener extends TranslationYListener {
    public FloorHideListener(VideoPlayerActivity activity, View view) {
        super(view);
    }
}
