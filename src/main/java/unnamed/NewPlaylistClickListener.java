package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import fanta.fantasi.sxyvdoplayer.MakePlaylistActivity;

/**
 * Asks for a new playlist name; the picker gets it back in onActivityResult for 3340.
 */
public class NewPlaylistClickListener implements View.OnClickListener {
    public Activity activity;

    public NewPlaylistClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, MakePlaylistActivity.class), 3340);
    }
}
