/*
 * Dismisses the dialog held by MainSearch rather than the one passed in. It runs no search and
 * leaves the box's text unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import fanta.fantasi.sxyvdoplayer.fragment.MainSearch;

/**
 * Closes the voice results dialog without searching.
 */
public class VoiceCancelListener implements DialogInterface.OnClickListener {

    public MainSearch activity;

    public VoiceCancelListener(MainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainSearch.getVoiceDialog(activity).dismiss();
    }
}
