/*
 * Home button that runs HomeClickListener's shared click body with the activity's slideUpAnim.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.MainActivitymain;

public class FolderClickListener extends HomeClickListener {
    public FolderClickListener(MainActivitymain activity) {
        super(activity, activity.slideUpAnim);
    }
}
