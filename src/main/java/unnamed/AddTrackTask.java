package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;

import fanta.fantasi.sxyvdoplayer.MoveToOtherPlaylistActivity;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;

/**
 * Runs twice: on its thread it moves the track's favourite rows to the playlist, then, posted to
 * the screen's handler, it closes the screen with RESULT_OK.
 */
public class AddTrackTask implements Runnable {
    public MoveToOtherPlaylistActivity activity;
    public String name;
    public boolean stored;

    public AddTrackTask(MoveToOtherPlaylistActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        if (stored) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        // The provider's by-id update on favorites matches track_id.
        String trackId = MoveToOtherPlaylistActivity.getTrack(activity).getTrackId();
        activity.getContentResolver().update(Uri.withAppendedPath(MyProvider.favoriteUri, trackId), values, null, null);
        stored = true;
        MoveToOtherPlaylistActivity.getHandler(activity).post(this);
    }
}
