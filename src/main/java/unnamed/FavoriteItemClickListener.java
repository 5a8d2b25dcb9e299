/*
 * Item tap handler for the Favorite screen: reads the tapped row through
 * FavoriteCursorAdapter.itemOf, hands playback to VideoPlayerActivity or AppUtils.openVideo, and
 * records the item with AppUtils.addToLastView in both cases.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import fanta.fantasi.sxyvdoplayer.Base_Activity;
import fanta.fantasi.sxyvdoplayer.fragment.Favorite;
import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

import java.util.ArrayList;

/**
 * Plays the tapped favourite: in the app's player with the playlist's rows around it, or in
 * another app when the internal player is off.
 */
public class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    public Favorite activity;

    public FavoriteItemClickListener(Favorite activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        MediaItem item = FavoriteCursorAdapter.itemOf(cursor);
        if (Base_Activity.useInternalPlayer) {
            ArrayList<MediaItem> list = new ArrayList<>();
            // This loop moves the shared cursor off the tapped row, so item must be built before
            // it; the list then holds every row in cursor order.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                list.add(FavoriteCursorAdapter.itemOf(cursor));
            }
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            intent.putParcelableArrayListExtra("EXTRA_VIDEOS", list);
            // The tapped position indexes the same list, since the list holds all rows starting
            // from the first.
            intent.putExtra("EXTRA_POSITION", position);
            activity.startActivity(intent);
        } else {
            AppUtils.openVideo(activity, item.getPath());
        }
        AppUtils.addToLastView(activity, item);
    }
}
