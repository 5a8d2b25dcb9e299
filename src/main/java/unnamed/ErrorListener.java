/*
 * Playback error handler for the video player: shows a long toast naming the file that failed,
 * using the activity's fileName for the URI.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

public class ErrorListener implements MediaPlayer.OnErrorListener {
    public VideoPlayerActivity activity;
    public Uri uri;

    public ErrorListener(VideoPlayerActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(activity, activity.getString(R.string.player_cannot_play, activity.fileName(uri)),
                Toast.LENGTH_LONG).show();
        // Returning true marks the error handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
