/*
 * Reads the playlist name typed on MakePlaylistActivity; if the name is not blank it returns it as
 * the result with RESULT_OK and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import fanta.fantasi.sxyvdoplayer.MakePlaylistActivity;
import fanta.fantasi.sxyvdoplayer.R;

/**
 * Returns the trimmed name as EXTRA_ALBUM_TITLE; an empty name is refused and the screen stays.
 */
public class CreatePlaylistClickListener implements View.OnClickListener {
    public MakePlaylistActivity activity;

    public CreatePlaylistClickListener(MakePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming turns " Road trip " into "Road trip" and turns all-space input into "", which
        // is refused below.
        String name = MakePlaylistActivity.getPlaylistInput(activity).getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(activity, R.string.playlist_empty_name, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", name));
        activity.finish();
    }
}
