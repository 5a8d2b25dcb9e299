package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The screen's back button: does what the back key does there.
 */
public class BackClickListener implements View.OnClickListener {

    public Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
