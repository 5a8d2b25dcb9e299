package unnamed;

import android.content.DialogInterface;

import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;

/**
 * Closes a MainFavorite dialog; the remove and drag dialogs use it through their subclasses.
 */
public class CancelEditListener implements DialogInterface.OnClickListener {
    public MainFavorite activity;

    public CancelEditListener(MainFavorite activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
