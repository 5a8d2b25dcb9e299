/*
 * Sends a tap on one of MainFavorite's three action views to the matching dialog of the given
 * MainFavorite; any other view id does nothing.
 */
package unnamed;

import android.view.View;

import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;

public class ActionClickListener implements View.OnClickListener {
    public MainFavorite activity;

    public ActionClickListener(MainFavorite activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.favoriteDrag) {
            MainFavorite.invokeDragDialog(activity);
        } else if (id == R.id.favoriteRename) {
            MainFavorite.invokeEditDialog(activity);
        } else if (id == R.id.favoriteDelete) {
            MainFavorite.invokeRemoveDialog(activity);
        }
    }
}
