/*
 * Menu button on a favourite row: starts MenuActivitymain with the item, a favourite flag and the
 * playlist name as extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import fanta.fantasi.sxyvdoplayer.MenuActivitymain;

/**
 * A favourite row's menu button: opens the item menu for that favourite of the playlist shown.
 */
public class FavoriteMenuClickListener implements View.OnClickListener {
    public Context context;
    public MediaItem item;
    public String playlistName;

    public FavoriteMenuClickListener(Context context, MediaItem item, String playlistName) {
        this.context = context;
        this.item = item;
        this.playlistName = playlistName;
    }

    @Override
    public void onClick(View v) {
        // The cast picks the Parcelable overload of putExtra; a null playlistName is passed on as
        // is, for the all-videos list.
        context.startActivity(new Intent(context, MenuActivitymain.class)
                .putExtra("EXTRA_TRACK", (Parcelable) item)
                .putExtra("EXTRA_IS_FAVORITE", true)
                .putExtra("EXTRA_PLAYLIST_NAME", playlistName));
    }
}
