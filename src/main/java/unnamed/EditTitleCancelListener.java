/*
 * Cancel button of the edit-title dialog; it only dismisses the dialog.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.MenuActivitymain;

public class EditTitleCancelListener extends FileInfoCloseListener {
    public EditTitleCancelListener(MenuActivitymain activity) {
        super(activity);
    }
}
