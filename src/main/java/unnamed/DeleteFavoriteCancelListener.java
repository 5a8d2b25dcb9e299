/*
 * A FileInfoCloseListener for MenuActivitymain that adds no behaviour.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.MenuActivitymain;

public class DeleteFavoriteCancelListener extends FileInfoCloseListener {
    public DeleteFavoriteCancelListener(MenuActivitymain activity) {
        super(activity);
    }
}
