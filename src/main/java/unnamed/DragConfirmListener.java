/*
 * Confirm button of the reorder dialog: walks the adapter in its shown order, writes each row's
 * index into position_playlist of the favourites row with that _id, then has MainFavorite reload
 * its playlists.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;

import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;

/**
 * Stores the dragged order as position_playlist and lists the rows again.
 */
public class DragConfirmListener implements DialogInterface.OnClickListener {
    public Context context;
    public DragCursorAdapter adapter;
    public MainFavorite activity;

    public DragConfirmListener(Context context, DragCursorAdapter adapter, MainFavorite activity) {
        this.context = context;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // DragCursorAdapter.getItemId maps a shown position to its cursor row, so row i here is
        // the i-th row on screen; e.g. after drop(0,2) the old first row gets position 2.
        for (int i = 0; i < adapter.getCount(); i++) {
            ContentValues values = new ContentValues();
            values.put("position_playlist", i);
            context.getContentResolver().update(MyProvider.favoriteUri, values, "_id = ?",
                    new String[]{String.valueOf(adapter.getItemId(i))});
        }
        MainFavorite.refreshPlaylists(activity);
    }
}
