package unnamed;

import android.app.Activity;

/**
 * Holds the screen that hears about playback starting and stopping.
 */
public class PlaybackHelper {
    public Activity activity;
    public PlaybackCallback callback;

    public PlaybackHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public interface PlaybackCallback {
        void onPlaybackStarted();

        void onPlaybackStopped();
    }
}
