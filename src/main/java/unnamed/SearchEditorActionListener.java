package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import fanta.fantasi.sxyvdoplayer.fragment.MainSearch;

/**
 * The keyboard's search action searches for the box's text; other actions are left to the box.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public MainSearch activity;

    public SearchEditorActionListener(MainSearch activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            MainSearch.runPerformSearch(activity);
            return true;
        }
        return false;
    }
}
