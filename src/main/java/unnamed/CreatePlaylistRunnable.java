package unnamed;

import android.content.ContentValues;
import android.content.Context;

import fanta.fantasi.sxyvdoplayer.MoveToPlaylistActivity;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;

/**
 * Creates the playlist and adds the picker's track to it. A name already taken is not inserted
 * again (playlist_name is UNIQUE); the track then goes to that playlist.
 */
public class CreatePlaylistRunnable implements Runnable {
    public Context context;
    public MoveToPlaylistActivity activity;
    public String name;

    public CreatePlaylistRunnable(Context context, MoveToPlaylistActivity activity, String name) {
        this.context = context;
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        context.getContentResolver().insert(MyProvider.playlistUri, values);
        MoveToPlaylistActivity.runAddToPlaylist(activity, name);
    }
}
