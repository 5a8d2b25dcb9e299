/*
 * Handles a choice in the folder spinner: it saves the chosen position in the preferences and
 * shows that folder's videos in a new MediaByCategory fragment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import fanta.fantasi.sxyvdoplayer.fragment.BaseFragment;
import fanta.fantasi.sxyvdoplayer.fragment.MainCategories;
import fanta.fantasi.sxyvdoplayer.fragment.MediaByCategory;

/**
 * Remembers the chosen folder and lists its videos.
 */
public class CategorySelectedListener implements AdapterView.OnItemSelectedListener {

    public MainCategories activity;

    public CategorySelectedListener(MainCategories activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.putInt(activity, "SPINNER_POSITION_CATEGORIES", position);
        // The spinner's items are expected to be folder-name Strings; the cast fails for anything
        // else.
        BaseFragment.replaceFragment(MediaByCategory.newInstance((String) parent.getItemAtPosition(position)), activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
