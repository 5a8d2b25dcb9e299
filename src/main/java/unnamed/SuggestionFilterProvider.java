/*
 * Hands each filter constraint to MainSearch.queryVideos and returns its cursor, which the
 * filtering adapter then shows as the new suggestions; it runs on the filter's worker thread.
 */
package unnamed;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import fanta.fantasi.sxyvdoplayer.fragment.MainSearch;

/**
 * Each typed text's suggestions: the videos whose titles contain it.
 */
public class SuggestionFilterProvider implements FilterQueryProvider {

    public MainSearch activity;

    public SuggestionFilterProvider(MainSearch activity) {
        this.activity = activity;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        return activity.queryVideos(constraint);
    }
}
