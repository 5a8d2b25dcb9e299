/*
 * Calls MainFavorite.refreshPlaylists for every intent it receives. The intent's contents are
 * never checked, so the filter it is registered with decides which broadcasts count.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;

/**
 * Registered for ACTION_UPDATE_MAIN_FAVORITE: reloads the playlists and the rows shown.
 */
public class UpdateReceiver extends BroadcastReceiver {
    public MainFavorite activity;

    public UpdateReceiver(MainFavorite activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MainFavorite.refreshPlaylists(activity);
    }
}
