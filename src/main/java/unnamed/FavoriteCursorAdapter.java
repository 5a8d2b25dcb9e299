/*
 * Binds favourite rows from a cursor and builds MediaItem objects from them; itemOf is shared with
 * FavoriteItemClickListener, which uses it both for the tapped row and to copy the whole cursor
 * into a playlist.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import fanta.fantasi.sxyvdoplayer.R;

/**
 * Favourite rows: the title, and a button that opens the item menu as for a favourite of
 * playlistName (null for all videos).
 */
public class FavoriteCursorAdapter extends SimpleCursorAdapter {
    public String playlistName;

    public FavoriteCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, String playlistName) {
        super(context, layout, cursor, from, to, 0);
        this.playlistName = playlistName;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        // A new listener is set on every bind, because recycled row views show a different row
        // each time and the item must be read at the cursor's current position.
        view.findViewById(R.id.menu).setOnClickListener(new FavoriteMenuClickListener(context, itemOf(cursor), playlistName));
    }

    /**
     * The cursor's current favourite row as MainFavorite.playVideoAt builds it.
     */
    public static MediaItem itemOf(Cursor cursor) {
        MediaItem item = new MediaItem();
        item.setTrackId(cursor.getString(cursor.getColumnIndex("track_id")));
        // Every row read here comes from the favourites table, so favorite is set true without
        // reading a column; duration and the other fields stay strings as stored.
        item.setFavorite(true);
        item.setDuration(cursor.getString(cursor.getColumnIndex("track_duration")));
        item.setStream(cursor.getString(cursor.getColumnIndex("stream")));
        item.setType(cursor.getString(cursor.getColumnIndex("type")));
        item.setArtwork(cursor.getString(cursor.getColumnIndex("artwork")));
        item.setTitle(cursor.getString(cursor.getColumnIndex("track_name")));
        item.setChannelId(cursor.getString(cursor.getColumnIndex("channel_id")));
        item.setChannelTitle(cursor.getString(cursor.getColumnIndex("channel_title")));
        item.setPublishedAt(cursor.getString(cursor.getColumnIndex("publishedAt")));
        return item;
    }
}
