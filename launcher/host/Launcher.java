/*
 * The host's part of starting the app (Robolectric stands in for the device): registers the
 * media-store stand-in filled from the video files in the folder given as -Dvideos, starts the
 * ad-server stand-in on this machine, boots MyApp and the manifest's launcher activity, and prints
 * what the screen shows. -Dtaps=id,id,... taps those views in turn, following each screen a tap
 * opens. Run: mvn test -Dtest=Launcher -Dvideos=FOLDER [-Dtaps=lin_start,img_video]
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.AdServer;
import standin.MediaStoreProvider;

/**
 * Runs the whole start-up as one Robolectric test method; run() does the setup, the tapping loop
 * and the server shutdown in sequence.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Set at the start of run() and read by scan(), so scan() must not be called before run() has
     * assigned it.
     */
    public Application app;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        scan(new File(System.getProperty("videos", ".")));
        AdServer server = new AdServer(new File("stubs/standin/ads.tsv"));
        // The property is set before the first activity is opened, so the ad server's address is
        // already in place when the app starts.
        System.setProperty("adservice.url", server.getBaseUrl());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that answers MAIN/LAUNCHER in the app's package; with none,
        // get(0) throws.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // Gives the intent an explicit component, which open() needs to load the class by name.
        main.setClassName(app, launcher.activityInfo.name);
        Activity activity = open(main);
        // Without -Dtaps the split yields one empty string, and "a,,b" yields an empty middle
        // entry; the check below skips both.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("== tap " + tap);
            // The name is turned into an id of the app's package, so the view with that id must be
            // on the current screen.
            activity.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName())).performClick();
            settle();
            // Only a start aimed at this app's own package opens a new screen; a start elsewhere
            // is printed, and in either other case the current screen is printed again to show
            // what the tap changed.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                activity = open(next);
            } else {
                if (next != null) {
                    System.out.println("started outside the app: " + next);
                }
                show(activity);
            }
        }
        server.stop();
    }

    /**
     * Walks subfolders recursively; listFiles returns null for a path that is not a readable
     * folder, which simply adds nothing.
     */
    public void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (file.getName().matches("(?i).*\\.(mp4|mkv|avi|3gp|webm|mov|m4v)")) {
                MediaStoreProvider.addFile(app.getContentResolver(), file, 0);
            }
        }
    }

    public Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and making it visible before
        // the looper is settled.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        System.out.println("== screen " + type.getSimpleName());
        show(activity);
        return activity;
    }

    /**
     * Lets the loaders and the ad requests of the new screen finish.
     */
    public void settle() throws InterruptedException {
        // Thirty rounds of running the main looper and sleeping 50 ms give about 1.5 s in which
        // background work can post results back, each round running whatever was posted.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    public void show(Activity activity) {
        print(activity.getWindow().getDecorView(), "");
        // The latest dialog may belong to an earlier screen, so it is printed only while it is
        // still showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    public void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's package, get a name: 0x7f0a0012 >>> 24 is
        // 0x7f, while framework ids and NO_ID (-1) give an empty name.
        String line = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        // A view with neither an app id nor text prints nothing, but its children are still walked
        // one indent deeper.
        if (!line.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + line.trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
