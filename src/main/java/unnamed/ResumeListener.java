/*
 * Handles the dialog's resume choice by giving the view the stored video URI and then seeking to
 * the activity's saved position.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.VideoView;

import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

/**
 * "Resume": plays from the saved position.
 */
public class ResumeListener implements DialogInterface.OnClickListener {
    public VideoPlayerActivity activity;
    public VideoView videoView;

    public ResumeListener(VideoPlayerActivity activity, String fileName, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // loadVideo leaves the URI unset when it asks.
        videoView.setVideoURI(VideoPlayerActivity.videoUri);
        // The seek comes after setVideoURI so that it applies to the video that was just set.
        activity.seekAndStart(activity.savedPosition, videoView);
    }
}
