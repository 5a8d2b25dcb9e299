package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import fanta.fantasi.sxyvdoplayer.R;

/**
 * The search box's title suggestions, one row_search_video row each.
 */
public class SuggestionCursorAdapter extends SimpleCursorAdapter {

    public SuggestionCursorAdapter(Context context, Cursor cursor, String[] from, int[] to) {
        super(context, R.layout.row_search_video, cursor, from, to, 0);
    }
}
