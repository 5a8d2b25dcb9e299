/*
 * Builds a HomeClickListener with the home screen's first slide-up animation.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.MainActivitymain;

public class VideoClickListener extends HomeClickListener {
    public VideoClickListener(MainActivitymain activity) {
        super(activity, activity.slideUpAnim);
    }
}
