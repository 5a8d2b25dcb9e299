/*
 * As in FloorHideListener, only the view reaches TranslationYListener and the activity is dropped.
 */
package unnamed;

import android.view.View;

import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

public class FloorShowListener extends TranslationYListener {
    public FloorShowListener(VideoPlayerActivity activity, View view) {
        super(view);
    }
}
