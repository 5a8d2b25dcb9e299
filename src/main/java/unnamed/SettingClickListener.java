/*
 * Builds a HomeClickListener with the home screen's second slide-up animation.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.MainActivitymain;

public class SettingClickListener extends HomeClickListener {
    public SettingClickListener(MainActivitymain activity) {
        super(activity, activity.slideUpAnim2);
    }
}
