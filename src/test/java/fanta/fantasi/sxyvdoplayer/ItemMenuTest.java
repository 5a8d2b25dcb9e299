/*
 * Robolectric tests cover the per-video menu, MenuActivitymain, reached from a row of the video
 * list. They check its share, open, category, delete, info, favourite and rename actions. setUp
 * registers TestMedia and adds one video, Clips/clip.mp4, whose MediaStore id is kept in id and
 * used by column() as the selection argument. menu() builds MainVideos once per test, waits for
 * its list, clicks the first row's menu button and caches that launch intent in row; later menus
 * reuse a copy of it with extra flags merged in. Tests then click a menu button, idle the main
 * looper so dialogs and toasts appear, press dialog buttons and check the outcome through the
 * resolver, the file system and the queued intents.
 */
package fanta.fantasi.sxyvdoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.fragment.MainVideos;
import fanta.fantasi.sxyvdoplayer.fragment.VideoMedia;
import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppUtils;
import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest {
    ContentResolver resolver;
    String id;
    File file;
    /**
     * Cached launch intent for the menu; null at the start of each test, so the first menu() call
     * in a test does the list walk.
     */
    Intent row;

    @Before
    public void setUp() throws Exception {
        // Registration must come before add() so the inserted row and the file exist when the list
        // loads.
        TestMedia.register();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // add() returns the new row's Uri, and its last path segment is the id other checks
        // compare against.
        id = TestMedia.add("Clips", "clip.mp4", 3000, 5000, 100).getLastPathSegment();
        file = new File(TestMedia.root, "Clips/clip.mp4");
    }

    /** Opens the video's menu from its row's menu button in the video list, plus extra flags. */
    MenuActivitymain menu(Intent extra) throws Exception {
        if (row == null) {
            MainVideos videos = Robolectric.buildActivity(MainVideos.class).setup().get();
            AbsListView list = null;
            // The fragment may not be attached yet and the list may still be empty while loading,
            // so up to 200 rounds advance the looper clock 20 ms and sleep 20 ms, about 4 seconds;
            // if it never fills, list stays null and the next line throws.
            for (int i = 0; i < 200 && (list == null || list.getAdapter().getCount() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
                VideoMedia f = (VideoMedia) videos.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
                list = f == null ? null : f.listView;
            }
            // getView(0) builds a fresh view for the only video; clicking its menu button queues
            // the menu launch.
            list.getAdapter().getView(0, null, list).findViewById(R.id.menu).performClick();
            row = started();
        }
        // Copying row keeps the cached intent free of each call's flags, so favourite extras from
        // one menu do not leak into the next.
        return Robolectric.buildActivity(MenuActivitymain.class, new Intent(row).putExtras(extra)).setup().get();
    }

    MenuActivitymain click(int button, Intent extra) throws Exception {
        MenuActivitymain m = menu(extra);
        m.findViewById(button).performClick();
        // Idling lets dialogs, toasts and posted finishes happen before the test reads them.
        idle();
        return m;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void press(int button) {
        // Needs a dialog to have been shown; with none, the lookup yields null and this throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    String column(Uri uri, String col, String sel) {
        // sel must contain exactly one placeholder, which is bound to the video's id.
        Cursor c = resolver.query(uri, new String[]{col}, sel, new String[]{id}, null);
        // Returns the first matching row's value, or null when no row matches, which the delete
        // test relies on.
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    @Test
    public void shareOffersChooserOrSaysNothingCanTakeIt() throws Exception {
        // With no app registered for sending videos, the menu closes with a toast and queues no
        // launch.
        assertTrue(click(R.id.menuShareLink, new Intent()).isFinishing());
        assertEquals("No app can share this video", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "share.app";
        info.activityInfo.name = "Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("video/*"), info);
        click(R.id.menuShareLink, new Intent());
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        // The stream Uri must end in the file's absolute path, so it points at the file itself.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(file.getAbsolutePath()));
    }

    @Test
    public void openPlaysTheVideo() throws Exception {
        click(R.id.menuOpenVideo, new Intent());
        Intent intent = started();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<MediaItem> videos = intent.getParcelableArrayListExtra("EXTRA_VIDEOS");
        // The player receives a list whose first item is this video.
        assertEquals(file.getAbsolutePath(), videos.get(0).getPath());
    }

    @Test
    public void categoryOpensItsFolder() throws Exception {
        // This overload asserts the menu is finishing before popping the launch it queued.
        Intent intent = started(click(R.id.menuCategory, new Intent()));
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        // The folder is passed as a MediaItem titled with the folder name.
        assertEquals("Clips", ((MediaItem) intent.getParcelableExtra("EXTRA_TRACK")).getTitle());
    }

    static Intent started(MenuActivitymain m) {
        assertTrue(m.isFinishing());
        return started();
    }

    @Test
    public void deleteRemovesFileAndRowOnlyWhenConfirmed() throws Exception {
        String where = MediaStore.Video.Media._ID + "=?";
        click(R.id.menuDelete, new Intent());
        // Cancelling must keep both the file and its MediaStore row, whose title is the file name
        // without extension.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertEquals("clip", column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title", where));
        MenuActivitymain m = click(R.id.menuDelete, new Intent());
        // Confirming removes the file and the row, then closes the menu.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertNull(column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title", where));
        assertTrue(m.isFinishing());
    }

    @Test
    public void infoShowsSizeRightsDateAndPathEvenWhenMetadataFails() throws Exception {
        // Two rounds with the same expectations: the first with metadata reading working, the
        // second after the setup at the loop's end makes it fail.
        for (int i = 0; i < 2; i++) {
            click(R.id.menuInfo, new Intent());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            // The file's own size, not its partition's.
            assertTrue(text, text.contains("Size: " + AppUtils.formatSize(file.length())));
            assertTrue(text, text.contains("Readable: Yes"));
            assertTrue(text, text.contains("Modified: "));
            assertTrue(text, text.contains("Path: " + file.getAbsolutePath()));
            // Next round: the retriever rejects the file, so the fallback dialog shows.
            DataSource.setFileDescriptorTransform(new DataSource.FileDescriptorTransform() {
                public String toString(FileDescriptor fd, long offset) {
                    return "bad";
                }
            });
            // Every file descriptor now maps to the "bad" source, which throws, so each metadata
            // read of the file fails.
            ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("bad"), new IllegalArgumentException());
        }
    }

    @Test
    public void addToFavouritesOpensPlaylistPicker() throws Exception {
        MenuActivitymain m = menu(new Intent());
        // Opened without favourite flags, the menu hides both the remove and the move actions.
        assertEquals(View.GONE, m.findViewById(R.id.menuRemoveToFavorite).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.moveFavorite).getVisibility());
        m.findViewById(R.id.menuAddToFavorite).performClick();
        Intent intent = started(m);
        assertEquals(MoveToPlaylistActivity.class.getName(), intent.getComponent().getClassName());
        // The picker receives the same track id that MediaStore gave the video.
        assertEquals(id, ((MediaItem) intent.getParcelableExtra("EXTRA_TRACK")).getTrackId());
    }

    @Test
    public void favouriteMenuRemovesFromItsPlaylistOnly() throws Exception {
        // Two favourite rows for the same track, one per playlist.
        for (String p : new String[]{"p1", "p2"}) {
            ContentValues v = new ContentValues();
            v.put("track_id", id);
            v.put("playlist_name", p);
            resolver.insert(MyProvider.favoriteUri, v);
        }
        // These extras open the menu as if from playlist p1.
        Intent fav = new Intent().putExtra("EXTRA_IS_FAVORITE", true).putExtra("EXTRA_PLAYLIST_NAME", "p1");
        MenuActivitymain m = menu(fav);
        assertEquals(View.VISIBLE, m.findViewById(R.id.moveFavorite).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.menuAddToFavorite).getVisibility());
        assertEquals(View.VISIBLE, m.findViewById(R.id.menuRemoveToFavorite).getVisibility());
        m.findViewById(R.id.menuRemoveToFavorite).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(m.isFinishing());
        // Only the p1 row is removed; the p2 row remains and the count of 1 rules out any other
        // rows.
        assertEquals("p2", column(MyProvider.favoriteUri, "playlist_name", "track_id=?"));
        Cursor c = resolver.query(MyProvider.favoriteUri, null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void editTitleRenamesAndRefusesEmptyName() throws Exception {
        // A favourite row with the old name, so a rename must update both MediaStore and the
        // favourites table.
        ContentValues v = new ContentValues();
        v.put("track_id", id);
        v.put("track_name", "clip");
        resolver.insert(MyProvider.favoriteUri, v);
        String where = "_id=?";
        // A name of only spaces counts as empty: a toast, the menu stays open, and neither store
        // changes.
        MenuActivitymain m = rename("  ");
        assertEquals("The title cannot be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        assertEquals("clip", column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title", where));
        assertEquals("clip", column(MyProvider.favoriteUri, "track_name", "track_id=?"));
        // A real name updates both stores and closes the menu.
        assertTrue(rename("Holiday").isFinishing());
        assertEquals("Holiday", column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title", where));
        assertEquals("Holiday", column(MyProvider.favoriteUri, "track_name", "track_id=?"));
    }

    MenuActivitymain rename(String name) throws Exception {
        MenuActivitymain m = click(R.id.menuEditFavorite, new Intent());
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.titleEdit)).setText(name);
        // Confirming applies whatever text was put in the dialog's titleEdit field.
        press(DialogInterface.BUTTON_POSITIVE);
        return m;
    }
}
