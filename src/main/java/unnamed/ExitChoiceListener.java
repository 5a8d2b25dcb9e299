/*
 * Serves both the exit screen's buttons and its grid of apps: a button click finishes the screen,
 * and a tapped app opens its store page through MoreClickListener.openStore.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import fanta.fantasi.sxyvdoplayer.AdViewExit;
import fanta.fantasi.sxyvdoplayer.R;

/** The exit screen: exit closes the app's start screen too, stay only this screen; an app opens its store page. */
public class ExitChoiceListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    public final AdViewExit activity;

    public ExitChoiceListener(AdViewExit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exit) {
            // setPackage keeps the ACTION_CLOSE broadcast inside this app, so only its own
            // receivers get it.
            activity.sendBroadcast(new Intent("ACTION_CLOSE").setPackage(activity.getPackageName()));
        }
        activity.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The package name is URI-encoded before it becomes the id query parameter of both the
        // market and web links.
        String app = Uri.encode(activity.apps.get(position).getPackageName());
        MoreClickListener.openStore(activity, "market://details?id=" + app,
                "http://play.google.com/store/apps/details?id=" + app);
    }
}
