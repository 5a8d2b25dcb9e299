package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import fanta.fantasi.sxyvdoplayer.Base_Activity;
import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

/**
 * A finished video starts over next time; then the next one plays if the setting allows and there is one.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public VideoPlayerActivity activity;
    public Uri uri;

    public CompletionListener(VideoPlayerActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        VideoPlayerActivity a = activity;
        a.clearProgress(a.fileName(uri), a.videoView);
        if (Base_Activity.switchToNextVideo && a.currentIndex < a.videoList.size() - 1) {
            a.currentIndex++;
            a.playIndex(a.currentIndex);
        } else {
            a.finish();
        }
    }
}
