/*
 * Opens the search screen from the videos screen with an explicit intent. The tapped view is
 * ignored, so any view can carry this listener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import fanta.fantasi.sxyvdoplayer.fragment.MainSearch;
import fanta.fantasi.sxyvdoplayer.fragment.MainVideos;

public class SearchClickListener implements View.OnClickListener {

    public MainVideos activity;

    public SearchClickListener(MainVideos activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainSearch.class));
    }
}
