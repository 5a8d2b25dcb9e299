/*
 * A TranslationYListener on the given view; the gesture listener argument is not kept.
 */
package unnamed;

import android.view.View;

import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

public class ControllerToolbarHideListener extends TranslationYListener {
    public ControllerToolbarHideListener(VideoPlayerActivity.GestureListener listener, View view) {
        super(view);
    }
}
