/*
 * Stores the track and confirms in two passes of one object: the first run on a worker thread
 * writes the favourite row, and the reposted run on the screen's handler shows the toast and
 * finishes.
 */
package unnamed;

import android.content.ContentValues;
import android.widget.Toast;

import fanta.fantasi.sxyvdoplayer.MoveToPlaylistActivity;
import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.app.MyApp;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;

/**
 * Runs twice: on its thread it stores the track as a favourite of the playlist ("" for none),
 * then, posted to the screen's handler, it says so and closes the screen.
 */
public class AddToPlaylistRunnable implements Runnable {
    public MoveToPlaylistActivity activity;
    public String name;
    public boolean stored;

    public AddToPlaylistRunnable(MoveToPlaylistActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        // True only on the second pass, which runs on the screen's handler.
        if (stored) {
            Toast.makeText(activity, R.string.playlist_added, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        MediaItem track = MoveToPlaylistActivity.trackOf(activity);
        ContentValues values = new ContentValues();
        values.put("publishedAt", track.getPublishedAt());
        values.put("track_id", track.getTrackId());
        values.put("track_name", track.getTitle());
        values.put("stream", track.getPath());
        values.put("type", track.getType());
        values.put("artwork", track.getArtwork());
        values.put("track_duration", track.getDuration());
        values.put("channel_id", track.getChannelId());
        values.put("channel_title", track.getCategoryName());
        // The same track row carries the playlist it belongs to, so a playlist is the set of
        // favourite rows with that name.
        values.put("playlist_name", name);
        activity.getContentResolver().insert(MyProvider.favoriteUri, values);
        MyApp.getInstance().addItem(track);
        // Set before posting, so the posted run takes the confirm branch instead of inserting
        // again.
        stored = true;
        MoveToPlaylistActivity.handlerOf(activity).post(this);
    }
}
