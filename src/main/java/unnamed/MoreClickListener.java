package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** "More apps": opens the store's list of the publisher's other apps. */
public class MoreClickListener implements View.OnClickListener {

    public static final String PUBLISHER = "YOUR_PUBLISHER_NAME";

    public final Activity activity;

    public MoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String query = "?q=" + Uri.encode("pub:" + PUBLISHER);
        openStore(activity, "market://search" + query, "http://play.google.com/store/search" + query);
    }

    /** Opens marketUri in the store app, or webUri in the browser when no store app takes it. */
    public static void openStore(Context context, String marketUri, String webUri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
        }
    }
}
