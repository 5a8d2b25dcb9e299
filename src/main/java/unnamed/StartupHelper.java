package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The start screen's start-up step: asks for the overlay permission (request code 1, which
 * Start_Activity.onActivityResult re-checks) on API 23+ while the app cannot draw overlays.
 */
public class StartupHelper {

    public final Activity activity;

    public StartupHelper(Activity activity) {
        this.activity = activity;
    }

    public static StartupHelper from(Activity activity) {
        return new StartupHelper(activity);
    }

    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), 1);
        }
    }
}
