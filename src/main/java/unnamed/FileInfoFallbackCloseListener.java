/*
 * Another close button of the menu's dialogs; it only dismisses the dialog.
 */
package unnamed;

import fanta.fantasi.sxyvdoplayer.MenuActivitymain;

public class FileInfoFallbackCloseListener extends FileInfoCloseListener {
    public FileInfoFallbackCloseListener(MenuActivitymain activity) {
        super(activity);
    }
}
