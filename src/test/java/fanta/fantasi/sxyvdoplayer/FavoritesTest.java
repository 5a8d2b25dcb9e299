/*
 * Robolectric tests that drive the favourites flow end to end through real activities: the item
 * menu opens a playlist picker, MakePlaylistActivity takes a new name, and MainFavorite lists,
 * renames, deletes and reorders playlists and starts the player when a row is tapped. Helpers
 * chain the screens by taking each started intent from the application shadow and building it,
 * then pass results back by hand with receiveResult. Background work is waited for by polling with
 * await, while work on the main looper is flushed with idle.
 */
package fanta.fantasi.sxyvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import fanta.fantasi.sxyvdoplayer.app.MyApp;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.dragsortlist.DragSortListView;
import fanta.fantasi.sxyvdoplayer.fragment.Favorite;
import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;
import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Clears the shared MyApp instance so that state left by an earlier test cannot change the
        // counts here.
        MyApp.getInstance().clear();
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls while background threads work, until the screen closes or shows n rows. */
    static void await(Activity screen, AdapterView<?> rows, int n) throws Exception {
        // Polls at most 200 rounds of 50 ms, about ten seconds. With a screen it waits for that
        // screen to finish; without one it waits until rows holds at least n items.
        for (int i = 0; i < 200 && (screen != null ? !screen.isFinishing() : rows.getCount() < n); i++) {
            idle();
            Thread.sleep(50);
        }
        // Fails if time runs out, and for rows the count must then equal n exactly, so too many
        // rows also fails.
        assertTrue(screen != null ? screen.isFinishing() : rows.getCount() == n);
    }

    /**
     * Builds a local media item whose title and path come from the id, e.g. 2 gives clip2 and
     * /v/clip2.mp4; the row assertions compare these titles.
     */
    static MediaItem item(String id) {
        MediaItem item = new MediaItem();
        item.setType("media");
        item.setTrackId(id);
        item.setTitle("clip" + id);
        item.setStream("/v/clip" + id + ".mp4");
        item.setChannelTitle("Clips");
        return item;
    }

    Intent next() {
        // Removes and returns the next intent started through the application, so each call
        // consumes one and the calls must follow the order in which screens were opened.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The item menu's "add to favourites" opens the playlist picker. */
    MoveToPlaylistActivity picker(String id) {
        Intent menu = new Intent(app, MenuActivitymain.class).putExtra("EXTRA_TRACK", (Parcelable) item(id));
        // The menu activity is built only so its add button can be clicked; the picker that button
        // starts is read back with next().
        Robolectric.buildActivity(MenuActivitymain.class, menu).setup().get()
                .findViewById(R.id.menuAddToFavorite).performClick();
        return Robolectric.buildActivity(MoveToPlaylistActivity.class, next()).setup().get();
    }

    /** "New" in a picker, the name typed, create clicked; a result goes back to the picker. */
    MakePlaylistActivity newPlaylist(Activity picker, String name) {
        picker.findViewById(R.id.newButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(3340, request.requestCode);
        MakePlaylistActivity make = Robolectric.buildActivity(MakePlaylistActivity.class, request.intent).setup().get();
        ((EditText) make.findViewById(R.id.playlist)).setText(name);
        make.findViewById(R.id.create).performClick();
        // Only a finished name screen returns its result, so a refused name leaves the screen open
        // and nothing goes back to the picker.
        if (make.isFinishing()) {
            shadowOf(picker).receiveResult(request.intent, shadowOf(make).getResultCode(), shadowOf(make).getResultIntent());
        }
        return make;
    }

    void add(String id, String playlist) throws Exception {
        MoveToPlaylistActivity picker = picker(id);
        newPlaylist(picker, playlist);
        // Waits until the picker finishes, which it does once the new playlist has taken the
        // track.
        await(picker, null, 0);
    }

    MainFavorite favorites() {
        // Opens favourites the way a user does, through the home screen's like button, then idles
        // the main looper before returning.
        Robolectric.buildActivity(MainActivitymain.class).setup().get().findViewById(R.id.img_like).performClick();
        MainFavorite favorites = Robolectric.buildActivity(MainFavorite.class, next()).setup().get();
        idle();
        return favorites;
    }

    static List<String> column(Adapter adapter, String column) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            // Spinner entries are plain strings and list rows are cursors, so one helper reads
            // both; the column name is ignored for strings.
            values.add(row instanceof Cursor ? ((Cursor) row).getString(((Cursor) row).getColumnIndex(column)) : (String) row);
        }
        return values;
    }

    /** Selects the spinner entry and returns the titles listed. */
    static List<String> show(MainFavorite favorites, String entry) {
        // Picks the entry by its text, so a renamed playlist is found under its new name.
        favorites.spinner.setSelection(column(favorites.spinner.getAdapter(), null).indexOf(entry));
        idle();
        return column(favorites.cursorAdapter, "track_name");
    }

    static void assertEntries(MainFavorite favorites, String... entries) {
        assertEquals(Arrays.asList(entries), column(favorites.spinner.getAdapter(), null));
    }

    static AlertDialog dialog(View button) {
        button.performClick();
        // Returns the dialog the button opened, taken as the most recently shown alert dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok(AlertDialog dialog) {
        // The positive click runs the dialog's listener, and idle then lets any work it posted
        // finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void rename(MainFavorite favorites, String name) {
        AlertDialog dialog = dialog(favorites.renameButton);
        ((EditText) dialog.findViewById(R.id.titleEdit)).setText(name);
        ok(dialog);
    }

    @Test
    public void addsToNewThenExistingPlaylist() throws Exception {
        add("1", "Trips");
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // The second add picks the existing Trips from the picker's list, which has to load its
        // one row before it can be tapped.
        MoveToPlaylistActivity picker = picker("2");
        await(null, picker.listView, 1);
        picker.listView.performItemClick(null, 0, 0);
        await(picker, null, 0);

        MainFavorite favorites = favorites();
        assertEntries(favorites, "All videos", "Trips");
        assertEquals(Arrays.asList("clip1", "clip2"), show(favorites, "Trips"));
        assertEquals(Arrays.asList("clip1", "clip2"), show(favorites, "All videos"));
        // Taps the second row of All videos; the player receives the whole list and position 1, so
        // clip2 is the one played.
        favorites.listView.performItemClick(null, 1, 0);
        Intent play = next();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("EXTRA_POSITION", -1));
        List<MediaItem> videos = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
        assertEquals("/v/clip2.mp4", videos.get(1).getPath());
    }

    @Test
    public void duplicatePlaylistNameIsNotAddedTwice() throws Exception {
        add("1", "Trips");
        // A second add under a taken name reuses that playlist, giving one spinner entry with both
        // clips under it.
        add("2", "Trips");
        MainFavorite favorites = favorites();
        assertEntries(favorites, "All videos", "Trips");
        assertEquals(Arrays.asList("clip1", "clip2"), show(favorites, "Trips"));
    }

    @Test
    public void emptyPlaylistNameIsRefused() throws Exception {
        // A blank name is refused: the name screen stays open with a toast and no playlist is
        // created.
        MakePlaylistActivity make = newPlaylist(picker("1"), "   ");
        assertFalse(make.isFinishing());
        assertEquals("Enter a playlist name", ShadowToast.getTextOfLatestToast());
        assertEntries(favorites(), "All videos");
    }

    @Test
    public void moveTakesFavoriteToOtherPlaylistOnly() throws Exception {
        add("1", "A");
        add("2", "B");
        MainFavorite favorites = favorites();
        show(favorites, "A");
        // The row view is built straight from the adapter so its menu button can be clicked
        // without a laid-out list.
        View row = favorites.cursorAdapter.getView(0, null, favorites.listView);
        row.findViewById(R.id.menu).performClick();
        Intent menuIntent = next();
        // From a favourites row the menu is told that the item is a favourite and which playlist
        // holds it.
        assertTrue(menuIntent.getBooleanExtra("EXTRA_IS_FAVORITE", false));
        assertEquals("A", menuIntent.getStringExtra("EXTRA_PLAYLIST_NAME"));
        MenuActivitymain menu = Robolectric.buildActivity(MenuActivitymain.class, menuIntent).setup().get();
        menu.findViewById(R.id.moveFavorite).performClick();
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        MoveToOtherPlaylistActivity other = Robolectric.buildActivity(MoveToOtherPlaylistActivity.class, request.intent)
                .setup().get();
        await(null, other.listView, 2);
        // The other-playlist picker lists both A and B, and B is found by name rather than by
        // position.
        other.listView.performItemClick(null, column(other.adapter, "playlist_name").indexOf("B"), 0);
        await(other, null, 0);
        // The move's result is passed back to the menu, which then closes.
        shadowOf(menu).receiveResult(request.intent, shadowOf(other).getResultCode(), null);
        idle();
        assertTrue(menu.isFinishing());
        // After the move A is empty and B holds both clips, so the favourite was moved rather than
        // copied.
        assertEquals(Arrays.asList(), show(favorites, "A"));
        assertEquals(Arrays.asList("clip1", "clip2"), show(favorites, "B"));
    }

    @Test
    public void renameAndDeleteChangeSpinnerAndRows() throws Exception {
        add("1", "A");
        add("2", "B");
        MainFavorite favorites = favorites();
        show(favorites, "A");
        // The new name is trimmed, so " C " becomes C, and C keeps A's place ahead of B in the
        // spinner.
        rename(favorites, " C ");
        assertEntries(favorites, "All videos", "C", "B");
        assertEquals(Arrays.asList("clip1"), show(favorites, "C"));

        show(favorites, "B");
        // Deleting B with the box unticked keeps its clip as a favourite under All videos; the
        // spinner falls back to All videos, so the delete button is hidden.
        ok(dialog(favorites.deleteButton));
        assertEntries(favorites, "All videos", "C");
        assertEquals(View.GONE, favorites.deleteButton.getVisibility());
        assertEquals(Arrays.asList("clip1", "clip2"), show(favorites, "All videos"));

        show(favorites, "C");
        AlertDialog dialog = dialog(favorites.deleteButton);
        ((CheckBox) dialog.findViewById(R.id.checkboxIsRemoveItems)).setChecked(true);
        // With the box ticked, C's favourites go too, so clip1 leaves All videos and the app's
        // favourite set while clip2 stays.
        ok(dialog);
        assertEntries(favorites, "All videos");
        assertEquals(Arrays.asList("clip2"), show(favorites, "All videos"));
        assertFalse(MyApp.getInstance().containsItem(item("1")));
        assertTrue(MyApp.getInstance().containsItem(item("2")));
    }

    @Test
    public void renameRefusesEmptyOrTakenName() throws Exception {
        add("1", "A");
        add("2", "B");
        MainFavorite favorites = favorites();
        show(favorites, "A");
        // Blank and taken names are each refused with their own toast, and A keeps both its name
        // and its clip.
        rename(favorites, "  ");
        assertEquals("Enter a playlist name", ShadowToast.getTextOfLatestToast());
        rename(favorites, "B");
        assertEquals("A playlist with this name exists", ShadowToast.getTextOfLatestToast());
        assertEntries(favorites, "All videos", "A", "B");
        assertEquals(Arrays.asList("clip1"), show(favorites, "A"));
    }

    @Test
    public void draggedOrderIsStoredWithOk() throws Exception {
        add("1", "A");
        add("2", "A");
        add("3", "A");
        MainFavorite favorites = favorites();
        assertEquals(Arrays.asList("clip1", "clip2", "clip3"), show(favorites, "A"));
        AlertDialog dialog = dialog(favorites.dragButton);
        // Idling lets the reorder dialog's list lay out its rows before they are read.
        idle();
        DragSortListView list = (DragSortListView) dialog.findViewById(R.id.grid);
        View first = list.getChildAt(0), last = list.getChildAt(2);
        View handle = first.findViewById(R.id.drag_handle);
        // The drag starts on the first row's handle, at the centre of its width.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, first.getTop() + first.getHeight() / 2f);
        // Moving just below the last row's top carries the first row past the others, and
        // releasing in the middle of that row drops it last.
        touch(list, MotionEvent.ACTION_MOVE, x, last.getTop() + 2);
        touch(list, MotionEvent.ACTION_UP, x, last.getTop() + last.getHeight() / 2f);
        ok(dialog);
        // OK stores the new order, so clip1 now follows clip2 and clip3.
        assertEquals(Arrays.asList("clip2", "clip3", "clip1"), show(favorites, "A"));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now, x and y are in the list's own coordinates,
        // and 0 means no meta keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void layoutSettingReachesFavorites() {
        // commit writes at once, so initialize reads the new value; the assertion expects layout 2
        // to show favourites in three grid columns.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("layout", "2").commit();
        ((MyApp) app).initialize();
        assertEquals(3, ((GridView) favorites().listView).getNumColumns());
    }

    @Test
    public void favoriteListsOnePlaylistAndPlaysTap() throws Exception {
        add("1", "A");
        add("2", "B");
        add("3", "A");
        Intent intent = new Intent(app, Favorite.class).putExtra("EXTRA_PLAYLIST_NAME", "A");
        // Built anew, as on a rotation: the screen keeps one loader, not one for each build
        Favorite favorite = Robolectric.buildActivity(Favorite.class, intent).setup().recreate().get();
        await(null, favorite.listView, 2);
        assertEquals(1, VideoListsTest.loaders(favorite));
        // Only A's clips are listed, in the order they were added, so tapping row 1 plays clip3
        // with clip1 before it in the playlist.
        favorite.listView.performItemClick(null, 1, 0);
        Intent play = next();
        assertEquals(1, play.getIntExtra("EXTRA_POSITION", -1));
        List<MediaItem> videos = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
        assertEquals(Arrays.asList("clip1", "clip3"), Arrays.asList(videos.get(0).getTitle(), videos.get(1).getTitle()));
    }

    @Test
    public void insertedRowIsFoundAndDeletedAtTheAddressInsertGives() {
        ContentValues values = new ContentValues();
        values.put("playlist_name", "A");
        // insert returns the new row's own address, and querying and deleting by that address must
        // each touch exactly that one row.
        Uri row = app.getContentResolver().insert(MyProvider.playlistUri, values);
        Cursor cursor = app.getContentResolver().query(row, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        assertEquals(1, app.getContentResolver().delete(row, null, null));
    }
}
