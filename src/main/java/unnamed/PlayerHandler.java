/*
 * Runs the video player's timed work on the looper it is given, acting directly on the
 * VideoPlayerActivity's public fields. Message 1 refreshes the progress and reschedules itself one
 * second later, but only while the controls show and no seek is under way, so the chain ends on
 * its own otherwise. Message 3 applies the pending seekTarget, resets it and resumes playback,
 * while message 4 hides both gesture boxes at once.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

/**
 * The player's messages: 1 progress tick, 2 hide controls, 3 commit a gesture's seek, 4 hide the gesture boxes.
 */
public class PlayerHandler extends Handler {
    public VideoPlayerActivity activity;

    public PlayerHandler(VideoPlayerActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        VideoPlayerActivity a = activity;
        switch (msg.what) {
            case 1:
                a.updateProgress();
                if (a.controlsVisible && !a.seeking) {
                    // One tick chain at a time, however many senders started one.
                    removeMessages(1);
                    sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case 2:
                a.hideControls();
                break;
            case 3:
                // VideoView.seekTo takes int milliseconds, so the stored target is narrowed here.
                a.videoView.seekTo((int) a.seekTarget);
                a.seekTarget = -1;
                a.videoView.start();
                a.forwardLayout.setVisibility(View.GONE);
                break;
            case 4:
                a.voiceLightLayout.setVisibility(View.GONE);
                a.forwardLayout.setVisibility(View.GONE);
                break;
        }
    }
}
