package unnamed;

import android.content.DialogInterface;

import fanta.fantasi.sxyvdoplayer.MenuActivitymain;

/**
 * Closes the menu's dialog; the menu's other close and cancel listeners share this body.
 */
public class FileInfoCloseListener implements DialogInterface.OnClickListener {
    public MenuActivitymain activity;

    public FileInfoCloseListener(MenuActivitymain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
