/*
 * Back button of the last-viewed screen: finishing the activity returns to the screen beneath it
 * on the back stack.
 */
package unnamed;

import android.view.View;

import fanta.fantasi.sxyvdoplayer.fragment.MainLastView;

public class LastViewBackListener implements View.OnClickListener {

    public MainLastView activity;

    public LastViewBackListener(MainLastView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
