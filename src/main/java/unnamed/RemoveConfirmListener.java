package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.CheckBox;

import fanta.fantasi.sxyvdoplayer.app.MyApp;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;

/**
 * Deletes the selected playlist. Its favourites go too when the box is ticked; otherwise they
 * stay and still show under all videos.
 */
public class RemoveConfirmListener implements DialogInterface.OnClickListener {
    public Context context;
    public CheckBox checkBox;
    public MainFavorite activity;

    public RemoveConfirmListener(Context context, CheckBox checkBox, MainFavorite activity) {
        this.context = context;
        this.checkBox = checkBox;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContentResolver resolver = context.getContentResolver();
        String[] args = {MainFavorite.getPlaylistName(activity)};
        resolver.delete(MyProvider.playlistUri, "playlist_name = ?", args);
        if (checkBox.isChecked()) {
            resolver.delete(MyProvider.favoriteUri, "playlist_name = ?", args);
            // Rebuilt from the table, so a video still in another playlist stays a favourite.
            MyApp.getInstance().clear();
            Cursor cursor = resolver.query(MyProvider.favoriteUri, new String[]{"track_id", "stream"}, null, null, null);
            while (cursor.moveToNext()) {
                MyApp.getInstance().putEntry(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        MainFavorite.refreshPlaylists(activity);
    }
}
