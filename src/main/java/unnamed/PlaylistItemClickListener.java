package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import fanta.fantasi.sxyvdoplayer.MoveToOtherPlaylistActivity;
import fanta.fantasi.sxyvdoplayer.MoveToPlaylistActivity;
import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;

/**
 * In a playlist picker the tapped playlist receives the track; in MainFavorite the tapped
 * favourite plays.
 */
public class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    public Activity activity;

    public PlaylistItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A cursor adapter moves its cursor to the row before returning it.
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        if (activity instanceof MainFavorite) {
            ((MainFavorite) activity).playVideoAt(activity, cursor, position, true);
            return;
        }
        String name = cursor.getString(cursor.getColumnIndex("playlist_name"));
        if (activity instanceof MoveToPlaylistActivity) {
            MoveToPlaylistActivity.runAddToPlaylist((MoveToPlaylistActivity) activity, name);
        } else {
            MoveToOtherPlaylistActivity.addTrack((MoveToOtherPlaylistActivity) activity, name);
        }
    }
}
