/*
 * Focuses the playlist name box and asks the input method manager to show the soft keyboard for
 * it. Focus is requested first because showSoftInput acts on the view that holds focus.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import fanta.fantasi.sxyvdoplayer.MakePlaylistActivity;

public class ShowKeyboardRunnable implements Runnable {
    public MakePlaylistActivity activity;

    public ShowKeyboardRunnable(MakePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EditText box = MakePlaylistActivity.getPlaylistInput(activity);
        box.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(box, InputMethodManager.SHOW_IMPLICIT);
    }
}
