package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import fanta.fantasi.sxyvdoplayer.MenuActivitymain;
import fanta.fantasi.sxyvdoplayer.app.MyApp;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;

/**
 * Removes the favourite, from the menu's playlist only when one is given, and closes the menu.
 */
public class DeleteFavoriteConfirmListener implements DialogInterface.OnClickListener {
    public MenuActivitymain activity;
    public MediaItem item;

    public DeleteFavoriteConfirmListener(MenuActivitymain activity, MediaItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String playlist = MenuActivitymain.getPlaylistName(activity);
        String selection = null;
        String[] args = null;
        if (!TextUtils.isEmpty(playlist)) {
            selection = "playlist_name = ?";
            args = new String[]{playlist};
        }
        // The provider adds "track_id = <id>" for the id appended to the URI.
        activity.getContentResolver().delete(Uri.withAppendedPath(MyProvider.favoriteUri, item.getTrackId()),
                selection, args);
        MyApp.getInstance().removeItem(item);
        activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
        activity.finish();
    }
}
