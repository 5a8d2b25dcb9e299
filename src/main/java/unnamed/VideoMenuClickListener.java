/*
 * Starts MenuActivitymain with the row's MediaItem as EXTRA_TRACK and a flag telling whether the
 * click came from the last-viewed screen. The cast to Parcelable selects that putExtra overload,
 * and the context's type sets the flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import fanta.fantasi.sxyvdoplayer.MenuActivitymain;
import fanta.fantasi.sxyvdoplayer.fragment.MainLastView;

/**
 * A video row's menu button: opens the item menu for that video.
 */
public class VideoMenuClickListener implements View.OnClickListener {

    public Context context;
    public MediaItem item;

    public VideoMenuClickListener(Context context, MediaItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, MenuActivitymain.class)
                .putExtra("EXTRA_TRACK", (Parcelable) item)
                .putExtra("EXTRA_FROM_LAST_VIEW", context instanceof MainLastView));
    }
}
