/*
 * Dismisses the drag dialog exactly as CancelEditListener does.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;

public class CancelDragListener extends CancelEditListener {
    public CancelDragListener(MainFavorite activity) {
        super(activity);
    }
}
