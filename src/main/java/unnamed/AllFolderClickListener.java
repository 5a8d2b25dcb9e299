/*
 * Passes the main screen's slideUpAnim1 to HomeClickListener; it adds nothing else.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.MainActivitymain;

public class AllFolderClickListener extends HomeClickListener {
    public AllFolderClickListener(MainActivitymain activity) {
        super(activity, activity.slideUpAnim1);
    }
}
