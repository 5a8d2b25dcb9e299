/*
 * Saves the spinner position under SPINNER_POSITION_SORT and shows a VideosBySort built from that
 * same position, so the position also serves as the sort choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import fanta.fantasi.sxyvdoplayer.fragment.MainVideos;
import fanta.fantasi.sxyvdoplayer.fragment.VideosBySort;

/**
 * Remembers the chosen sort order and shows the videos in it.
 */
public class SortSelectedListener implements AdapterView.OnItemSelectedListener {

    public MainVideos activity;

    public SortSelectedListener(MainVideos activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.putInt(activity, "SPINNER_POSITION_SORT", position);
        MainVideos.showSortedVideos(activity, VideosBySort.newInstance(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
