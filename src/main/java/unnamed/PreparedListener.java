package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

/**
 * Once the video is ready: takes its duration, plays it, shows the controls and starts the progress ticks.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public VideoPlayerActivity activity;

    public PreparedListener(VideoPlayerActivity activity, Uri uri) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoPlayerActivity a = activity;
        a.duration = a.videoView.getDuration();
        a.timeText.setText(ScreenUtils.formatTime(a.duration));
        a.videoView.start();
        a.showControls(a.hideDelay);
        a.handler.sendEmptyMessage(1);
        a.updatePlayPauseIcon();
    }
}
