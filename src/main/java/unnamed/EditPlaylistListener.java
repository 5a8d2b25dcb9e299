/*
 * OK button of the rename-playlist dialog: the trimmed name is written to the playlist table
 * first, then to every favourite row that carried the old name, and MainFavorite is given the new
 * name and reloads. The playlist table goes first so that a clash with its UNIQUE name stops the
 * rename before any favourite changes.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.widget.EditText;
import android.widget.Toast;

import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;

/**
 * Renames the selected playlist and its favourites. An empty name or one another playlist has is
 * refused and nothing changes.
 */
public class EditPlaylistListener implements DialogInterface.OnClickListener {
    public Context context;
    public EditText editText;
    public MainFavorite activity;

    public EditPlaylistListener(Context context, EditText editText, MainFavorite activity) {
        this.context = context;
        this.editText = editText;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = editText.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(context, R.string.playlist_empty_name, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        // The old name is read before setPlaylistName below replaces it; both updates select their
        // rows by it.
        String[] args = {MainFavorite.getPlaylistName(activity)};
        try {
            resolver.update(MyProvider.playlistUri, values, "playlist_name = ?", args);
        } catch (SQLException e) {
            // playlist_name is UNIQUE.
            Toast.makeText(context, R.string.playlist_name_taken, Toast.LENGTH_SHORT).show();
            return;
        }
        resolver.update(MyProvider.favoriteUri, values, "playlist_name = ?", args);
        // Stored only after both updates have run, so the screen keeps the old name when the
        // rename is refused.
        MainFavorite.setPlaylistName(activity, name);
        MainFavorite.refreshPlaylists(activity);
    }
}
