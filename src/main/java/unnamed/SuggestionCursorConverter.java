/*
 * Returns the TITLE column of the cursor's current row, which the adapter uses as the text of a
 * chosen suggestion.
 */
package unnamed;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.SimpleCursorAdapter;

import fanta.fantasi.sxyvdoplayer.fragment.MainSearch;

/**
 * A chosen suggestion goes into the box as its title.
 */
public class SuggestionCursorConverter implements SimpleCursorAdapter.CursorToStringConverter {

    public MainSearch activity;

    public SuggestionCursorConverter(MainSearch activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // The column is looked up by name on each call, so the suggestion query must include
        // TITLE.
        return cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
    }
}
