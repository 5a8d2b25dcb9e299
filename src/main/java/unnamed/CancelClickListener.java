/*
 * Closes the playlist-naming screen without setting a result, so the caller gets RESULT_CANCELED.
 */
package unnamed;

import android.view.View;

import fanta.fantasi.sxyvdoplayer.MakePlaylistActivity;

public class CancelClickListener implements View.OnClickListener {
    public MakePlaylistActivity activity;

    public CancelClickListener(MakePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
