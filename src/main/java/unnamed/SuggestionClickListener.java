package unnamed;

import android.view.View;
import android.widget.AdapterView;

import fanta.fantasi.sxyvdoplayer.fragment.MainSearch;

/**
 * Choosing a suggestion searches for it; the box already holds its title.
 */
public class SuggestionClickListener implements AdapterView.OnItemClickListener {

    public MainSearch activity;

    public SuggestionClickListener(MainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainSearch.runPerformSearch(activity);
    }
}
