/*
 * Home button that runs HomeClickListener's shared click body with the activity's slideUpAnim2.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.MainActivitymain;

public class HistoryClickListener extends HomeClickListener {
    public HistoryClickListener(MainActivitymain activity) {
        super(activity, activity.slideUpAnim2);
    }
}
