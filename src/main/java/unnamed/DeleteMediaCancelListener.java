/*
 * Cancel button of the delete-media dialog; it only dismisses the dialog.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.MenuActivitymain;

public class DeleteMediaCancelListener extends FileInfoCloseListener {
    public DeleteMediaCancelListener(MenuActivitymain activity) {
        super(activity);
    }
}
