/*
 * Runs the search screen's search on a button tap, the same call the keyboard action and a chosen
 * suggestion make.
 */
package unnamed;

import android.view.View;

import fanta.fantasi.sxyvdoplayer.fragment.MainSearch;

/**
 * Searches for the box's text.
 */
public class SearchButtonClickListener implements View.OnClickListener {

    public MainSearch activity;

    public SearchButtonClickListener(MainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainSearch.runPerformSearch(activity);
    }
}
