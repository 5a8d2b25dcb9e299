package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;

/**
 * Lists the favourites of the chosen playlist, or all of them for entry 0, in position_playlist
 * order. Rename and delete show only for a playlist.
 */
public class PlaylistSelectedListener implements AdapterView.OnItemSelectedListener {
    public MainFavorite activity;

    public PlaylistSelectedListener(MainFavorite activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.putInt(activity, "SPINNER_POSITION_FAVORITE", position);
        String name = MainFavorite.setPlaylistName(activity, position == 0 ? null : (String) parent.getItemAtPosition(position));
        int visibility = name == null ? View.GONE : View.VISIBLE;
        MainFavorite.getRenameButton(activity).setVisibility(visibility);
        MainFavorite.getDeleteButton(activity).setVisibility(visibility);

        String selection = name == null ? null : "playlist_name = ?";
        String[] args = name == null ? null : new String[]{name};
        Cursor cursor = activity.getContentResolver().query(MyProvider.favoriteUri, null, selection, args,
                "position_playlist ASC");
        FavoriteCursorAdapter old = MainFavorite.getCursorAdapter(activity);
        FavoriteCursorAdapter adapter = new FavoriteCursorAdapter(activity, R.layout.row_video, cursor,
                new String[]{"track_name"}, new int[]{R.id.title}, name);
        MainFavorite.getListView(activity).setAdapter(MainFavorite.setCursorAdapter(activity, adapter));
        // The list no longer shows the old rows, so their cursor is closed.
        if (old != null) {
            old.changeCursor(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
