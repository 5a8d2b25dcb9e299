package unnamed;

import android.content.DialogInterface;
import android.widget.VideoView;

import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

/**
 * "Start Over": forgets the saved position and plays from the beginning.
 */
public class StartOverListener implements DialogInterface.OnClickListener {
    public VideoPlayerActivity activity;
    public String fileName;
    public VideoView videoView;

    public StartOverListener(VideoPlayerActivity activity, String fileName, VideoView videoView) {
        this.activity = activity;
        this.fileName = fileName;
        this.videoView = videoView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // loadVideo leaves the URI unset when it asks.
        videoView.setVideoURI(VideoPlayerActivity.videoUri);
        activity.clearProgress(fileName, videoView);
        activity.seekAndStart(0, videoView);
    }
}
