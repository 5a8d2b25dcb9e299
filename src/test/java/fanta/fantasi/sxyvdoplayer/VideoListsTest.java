/*
 * Robolectric tests of the video lists (all videos with their sort orders, folders, a folder's
 * category screen and the last-viewed history) and of the intent a tapped row starts. setUp fills
 * the media provider through TestMedia with three files whose sizes, durations and dates each
 * order them differently, so every sort gives a distinct title string such as "cab". Screens are
 * reached as a user would: home() builds MainActivitymain and clicks one of its buttons, open()
 * checks the started intent and builds the target screen, and list() with await() keep draining
 * the main looper and giving loader threads time until an adapter holds the expected row count.
 * tearDown resets static fields that otherwise carry over to the next test.
 */
package fanta.fantasi.sxyvdoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.fragment.MainCategories;
import fanta.fantasi.sxyvdoplayer.fragment.MainLastView;
import fanta.fantasi.sxyvdoplayer.fragment.MainVideos;
import fanta.fantasi.sxyvdoplayer.fragment.VideoMedia;
import fanta.fantasi.sxyvdoplayer.fragment.VideosBySort;
import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    @Before
    public void setUp() throws Exception {
        // Gives a new temporary root per test. Sizes are a 200, b 300, c 100; durations a 10 s, b
        // 30 s, c 20 s; dates a 2000, b 1000, c 3000.
        TestMedia.register();
        // Titles a, b, c; sizes, durations and dates each order them differently.
        TestMedia.add("Movies", "a.mp4", 200, 10000, 2000);
        TestMedia.add("Camera", "b.mp4", 300, 30000, 1000);
        TestMedia.add("Camera", "c.mp4", 100, 20000, 3000);
    }

    @After
    public void tearDown() {
        // These are static, so a test that changes them would otherwise change every test that
        // runs after it.
        Base_Activity.viewMode = 0;
        Base_Activity.useInternalPlayer = true;
        // A stale last-view screen must not stand in for the context a list hands on.
        MainLastView.activity = null;
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the home screen's button and builds the screen it starts. */
    static <T extends Activity> T home(int button, Class<T> screen) {
        Activity home = Robolectric.buildActivity(MainActivitymain.class).setup().get();
        return open(home.findViewById(button), screen);
    }

    static <T extends Activity> T open(View button, Class<T> screen) {
        // Clearing first makes started() return the intent from this click rather than one left
        // over from an earlier screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        button.performClick();
        settle();
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper's due work, frames included. */
    static void settle() {
        // idleFor moves the clock forward as well, so work posted with short delays becomes due;
        // five steps cover 100 ms in all.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets the main looper and the loaders run until the view's adapter has n rows. */
    static void await(AdapterView<?> view, int n) {
        // Up to 200 rounds, each with a real 20 ms sleep, give background loaders at least four
        // seconds of wall time before the test fails.
        for (int i = 0; i < 200; i++) {
            settle();
            Adapter a = view.getAdapter();
            // The count must match exactly, so a list that ends up with too many rows also times
            // out.
            if (a != null && a.getCount() == n) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("expected " + n + " rows");
    }

    /** The list shown in the screen's mainLayout, once it has n rows. */
    static VideoMedia list(AppCompatActivity activity, int n) {
        settle();
        // Looked up after settle() so a fragment transaction committed by a click or spinner
        // change is already applied.
        VideoMedia f = (VideoMedia) activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
        await(f.listView, n);
        return f;
    }

    static String titles(AbsListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row for each position; titles are
            // joined with no separator, e.g. "abc".
            s.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText());
        }
        return s.toString();
    }

    /** How many loaders the screen's LoaderManager holds, active or waiting to be dropped. */
    static int loaders(Activity screen) {
        StringWriter dump = new StringWriter();
        screen.getLoaderManager().dump("", null, new PrintWriter(dump), null);
        // The dump writes one line per loader that starts with spaces, "#", an id that may be
        // negative and ": "; splitting on that with limit -1 gives one piece more than the
        // matches, e.g. a single loader gives 2 pieces, so 1.
        return dump.toString().split("(?m)^ *#-?\\d+: ", -1).length - 1;
    }

    static Intent tap(AbsListView list, int position) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Passes a freshly built row view and the adapter's own item id, as a real tap on that row
        // would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle();
        return started();
    }

    static String path(String name) {
        return new File(TestMedia.root, name).getAbsolutePath();
    }

    static void assertPlays(Intent intent, String titles, int position) {
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player receives the whole list plus a start index, so titles are joined in list
        // order and the index is checked apart from them.
        ArrayList<MediaItem> videos = intent.getParcelableArrayListExtra("EXTRA_VIDEOS");
        String s = "";
        for (MediaItem v : videos) {
            s += v.getTitle();
        }
        assertEquals(titles, s);
        assertEquals(position, intent.getIntExtra("EXTRA_POSITION", -1));
    }

    @Test
    public void eachSortOrderListsItsOrderAndIsRemembered() {
        // Expected title order for spinner positions 0 to 7; e.g. "cab" is the ascending order of
        // sizes (c 100, a 200, b 300) and also the descending order of dates (c 3000, a 2000, b
        // 1000), so two positions give the same string with this data.
        String[] orders = {"abc", "cba", "cab", "bac", "acb", "bca", "cab", "bac"};
        MainVideos videos = home(R.id.img_video, MainVideos.class);
        for (int i = 0; i < orders.length; i++) {
            videos.sortSpinner.setSelection(i);
            VideoMedia f = list(videos, 3);
            assertEquals(i, ((VideosBySort) f).sortOption);
            assertEquals("order " + i, orders[i], titles(f.listView));
        }
        // Each list replaced the one before and its loader with it
        assertEquals(1, loaders(videos));
        MainVideos again = home(R.id.img_video, MainVideos.class);
        // A fresh MainVideos comes back on the last choice, position 7, and lists in its order.
        assertEquals(7, again.sortSpinner.getSelectedItemPosition());
        assertEquals("bac", titles(list(again, 3).listView));
    }

    @Test
    public void folderSpinnerListsEachFolderOnceAndPickingOneListsItsVideos() {
        MainCategories folders = home(R.id.img_folder, MainCategories.class);
        // Three spinner rows: "All" plus each folder once, even though Camera holds two files.
        await(folders.spinner, 3);
        assertEquals("All", folders.spinner.getItemAtPosition(0));
        assertEquals("abc", titles(list(folders, 3).listView));
        // The order of the two folders is not fixed, so the test finds Movies at 1 or 2, and 3 -
        // movies gives the other index for Camera.
        int movies = "Movies".equals(folders.spinner.getItemAtPosition(1)) ? 1 : 2;
        assertEquals("Camera", folders.spinner.getItemAtPosition(3 - movies));
        folders.spinner.setSelection(movies);
        assertEquals("a", titles(list(folders, 1).listView));
    }

    @Test
    public void categoryScreenListsItsFolder() {
        CategoryActivity all = home(R.id.img_allfolder, CategoryActivity.class);
        assertEquals("All", all.getTitle().toString());
        AbsListView rows = list(all, 3).listView;
        // Row 1 of the "All" list is b, which lives in Camera; its menu button opens
        // MenuActivitymain, whose category button then opens the Camera screen.
        MenuActivitymain menu = open(rows.getAdapter().getView(1, null, rows).findViewById(R.id.menu), MenuActivitymain.class);
        CategoryActivity camera = open(menu.findViewById(R.id.menuCategory), CategoryActivity.class);
        assertEquals("Camera", camera.getTitle().toString());
        assertEquals("bc", titles(list(camera, 2).listView));
    }

    @Test
    public void viewModeTwoShowsThreeColumnGrid() {
        Base_Activity.viewMode = 2;
        AbsListView grid = list(home(R.id.img_video, MainVideos.class), 3).listView;
        // viewMode 2 swaps the list for a GridView with three columns; tearDown sets viewMode back
        // to 0.
        assertEquals(3, ((GridView) grid).getNumColumns());
    }

    @Test
    public void tapPlaysAllRowsFromTappedOne() {
        // Tapping b, row 1 of "abc", hands the player all three rows and index 1.
        assertPlays(tap(list(home(R.id.img_video, MainVideos.class), 3).listView, 1), "abc", 1);
    }

    @Test
    public void rowButtonOpensItemMenuWithThatVideo() {
        AbsListView rows = list(home(R.id.img_video, MainVideos.class), 3).listView;
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.menu).performClick();
        Intent intent = started();
        assertEquals(MenuActivitymain.class.getName(), intent.getComponent().getClassName());
        MediaItem track = intent.getParcelableExtra("EXTRA_TRACK");
        assertEquals("c", track.getTitle());
        assertEquals(path("Camera/c.mp4"), track.getPath());
        // The default is true, so reading false proves the list set the extra to false.
        assertFalse(intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", true));
    }

    /** Plays the rows at the positions of the all-videos list, in that order. */
    static void play(int... positions) {
        AbsListView rows = list(home(R.id.img_video, MainVideos.class), 3).listView;
        for (int p : positions) {
            tap(rows, p);
        }
    }

    @Test
    public void lastViewListsPlayedVideosOnce() {
        // a, c, then a again: the history must hold a and c once each, both on screen and in the
        // provider.
        play(0, 2, 0);
        MainLastView last = home(R.id.img_history, MainLastView.class);
        await(last.listView, 2);
        assertEquals("ac", titles(last.listView));
        Cursor played = last.getContentResolver().query(MyProvider.lastViewUri, null, null, null, null);
        assertEquals(2, played.getCount());
        played.close();
        last.listView.getAdapter().getView(0, null, last.listView).findViewById(R.id.menu).performClick();
        // The default here is false, so true proves the history screen marks its menu intent.
        assertTrue(started().getBooleanExtra("EXTRA_FROM_LAST_VIEW", false));
    }

    @Test
    public void tapInLastViewPlaysItsRows() {
        play(0, 2);
        MainLastView last = home(R.id.img_history, MainLastView.class);
        await(last.listView, 2);
        // Row 1 of the history "ac" is c; the player gets the history rows and index 1.
        assertPlays(tap(last.listView, 1), "ac", 1);
    }

    @Test
    public void internalPlayerOffSendsViewForTheFile() {
        Base_Activity.useInternalPlayer = false;
        AbsListView rows = list(home(R.id.img_video, MainVideos.class), 3).listView;
        Intent view = tap(rows, 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file://" + path("Camera/b.mp4"), view.getDataString());
        MainLastView last = home(R.id.img_history, MainLastView.class);
        await(last.listView, 1);
        // Its one history row is b, and tapping it there sends the same view intent.
        assertEquals("file://" + path("Camera/b.mp4"), tap(last.listView, 0).getDataString());
    }
}
