package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;
import fanta.fantasi.sxyvdoplayer.service.SetupService;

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
            SetupService.loadFavorites(context);
        }
        MainFavorite.refreshPlaylists(activity);
    }
}
