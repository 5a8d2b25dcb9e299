/*
 * Dismisses the remove dialog exactly as CancelEditListener does.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;

public class CancelRemoveListener extends CancelEditListener {
    public CancelRemoveListener(MainFavorite activity) {
        super(activity);
    }
}
