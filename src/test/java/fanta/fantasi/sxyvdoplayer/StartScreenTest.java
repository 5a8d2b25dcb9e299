/*
 * Robolectric tests of the start screen and the exit screen it opens on back, each run against a
 * fresh AdServer loaded from a table file, whose base URL reaches the app through the
 * adservice.url system property. Most tests build Start_Activity through start(), which waits in
 * settle() for the ad loads queued on AsyncTask's serial executor and then for the main looper, so
 * the ad grid is in place before anything is asserted. Tests read navigation from the next started
 * intent recorded by the shadow, and compare grid titles and click counts with the server's app
 * list and counters.
 */
package fanta.fantasi.sxyvdoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AdServer;
import unnamed.NativeAdCallback;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Replaced in every setUp and stopped in tearDown; each entry of its apps list holds the shown
     * title at index 0 and the store package id at index 1.
     */
    AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer(new File("stubs/standin/ads.tsv"));
        // Set before any test builds an activity; tearDown clears it so no later test picks up the
        // URL of a server that has been stopped.
        System.setProperty("adservice.url", server.getBaseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("adservice.url");
        server.stop();
    }

    /** Waits for the AsyncTasks queued so far (they run one at a time), then delivers their results. */
    static void settle() throws Exception {
        // An empty marker task: SERIAL_EXECUTOR runs tasks one at a time in submission order, so
        // once the marker has run, every task queued before it has finished too.
        FutureTask<Void> mark = new FutureTask<>(new Runnable() {
            public void run() {
            }
        }, null);
        AsyncTask.SERIAL_EXECUTOR.execute(mark);
        // The timeout makes a stuck ad load fail the test with a TimeoutException after 20 seconds
        // instead of hanging the run.
        mark.get(20, TimeUnit.SECONDS);
        // AsyncTask results are posted to the main thread, so the main looper must be drained
        // before the views show them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Start_Activity start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, which queues the
        // ad loads that settle() then waits for.
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        settle();
        return start;
    }

    @Test
    public void tapToStartOpensHome() throws Exception {
        Start_Activity start = start();
        start.findViewById(R.id.lin_start).performClick();
        assertEquals(MainActivitymain.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridShowsServerAppsAndTapOpensStoreAndReportsClick() throws Exception {
        Start_Activity start = start();
        // Each of the three ad loads ends in showAdGrid; the grid is added once
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.adView)).getChildCount());
        RecyclerView grid = (RecyclerView) start.findViewById(R.id.ad_recycle_view);
        List<String> expected = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (String[] app : server.apps) {
            expected.add(app[0]);
        }
        // Rows are read in layout order, so the list comparison checks both the titles and that
        // they follow the server's order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(expected, shown);

        // Row 1 is chosen so the expected market URL and the click count both use the second app's
        // package id.
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + server.apps.get(1)[1], store.getDataString());
        // The click report runs as its own background task, so the server only has it after
        // another settle().
        settle();
        assertEquals(1, server.getClicks(start.getPackageName(), server.apps.get(1)[1], "1"));
    }

    @Test
    public void storageIsAskedForWhenOnlyCameraIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // assertArrayEquals compares element by element, so storage must come first and camera is
        // still asked for even though it is already granted.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(start()).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void nativeAdLoadedAfterEachResumeIsShownOnce() throws Exception {
        ActivityController<Start_Activity> screen = Robolectric.buildActivity(Start_Activity.class).setup();
        settle();
        for (int i = 0; i < 2; i++) {
            screen.pause().resume();
            // The callback is fed the activity's current nativeAd after each pause and resume; two
            // deliveries must still leave exactly one view in the container.
            new NativeAdCallback(screen.get()).onAdLoaded(screen.get().nativeAd);
        }
        assertEquals(1, screen.get().nativeAdContainer.getChildCount());
    }

    @Test
    public void failingAdServerLeavesGridHidden() throws Exception {
        // Stopping the server before start() makes every ad load fail, and the grid view is then
        // never added, so the lookup returns null.
        server.stop();
        assertNull(start().findViewById(R.id.ad_recycle_view));
    }

    @Test
    public void exitClosesStartScreenStayDoesNot() throws Exception {
        Start_Activity start = start();
        // Back does not finish the start screen; it starts AdViewExit, which the test builds from
        // that intent.
        start.onBackPressed();
        AdViewExit exit = Robolectric.buildActivity(AdViewExit.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        exit.findViewById(R.id.stay).performClick();
        // Idling runs any finish work the click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertFalse(start.isFinishing());

        // A second round on the same start screen shows that the exit button finishes both
        // screens, unlike stay.
        start.onBackPressed();
        exit = Robolectric.buildActivity(AdViewExit.class, shadowOf(start).getNextStartedActivity()).setup().get();
        exit.findViewById(R.id.exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void exitScreenListsAppsAndOpensWebStoreWithoutStoreApp() throws Exception {
        Start_Activity start = start();
        start.onBackPressed();
        AdViewExit exit = Robolectric.buildActivity(AdViewExit.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        ListView list = (ListView) exit.findViewById(R.id.exit_apps);
        assertEquals(server.apps.size(), list.getAdapter().getCount());

        // Only a browser: the market:// page can't open, so the web store page does
        String web = "http://play.google.com/store/apps/details?id=" + server.apps.get(2)[1];
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(exit.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which pushes the screen to try the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Position 2 and id 2 select the third app, matching the URL built above.
        list.performItemClick(null, 2, 2);
        assertEquals(web, shadowOf(exit).getNextStartedActivity().getDataString());
    }
}
