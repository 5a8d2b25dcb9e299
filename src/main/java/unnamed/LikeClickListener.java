/*
 * Home button that runs HomeClickListener's shared click body with the activity's slideUpAnim1.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.MainActivitymain;

public class LikeClickListener extends HomeClickListener {
    public LikeClickListener(MainActivitymain activity) {
        super(activity, activity.slideUpAnim1);
    }
}
