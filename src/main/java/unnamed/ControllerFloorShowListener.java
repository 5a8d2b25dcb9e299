/*
 * A TranslationYListener on the given view; the gesture listener argument is not kept.
 */
package unnamed;

import android.view.View;

import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

public class ControllerFloorShowListener extends TranslationYListener {
    public ControllerFloorShowListener(VideoPlayerActivity.GestureListener listener, View view) {
        super(view);
    }
}
