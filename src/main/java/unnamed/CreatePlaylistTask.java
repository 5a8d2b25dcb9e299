package unnamed;

import android.content.ContentValues;
import android.content.Context;

import fanta.fantasi.sxyvdoplayer.MoveToOtherPlaylistActivity;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;

/**
 * Creates the playlist and moves the picker's track into it. A name already taken is not
 * inserted again (playlist_name is UNIQUE); the track then moves to that playlist.
 */
public class CreatePlaylistTask implements Runnable {
    public Context context;
    public MoveToOtherPlaylistActivity activity;
    public String name;

    public CreatePlaylistTask(Context context, MoveToOtherPlaylistActivity activity, String name) {
        this.context = context;
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        context.getContentResolver().insert(MyProvider.playlistUri, values);
        MoveToOtherPlaylistActivity.addTrack(activity, name);
    }
}
