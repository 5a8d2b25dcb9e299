/*
 * Activity for browsing favorites grouped by playlist. onCreate picks a list or grid layout from
 * Base_Activity.viewMode and registers a receiver for ACTION_UPDATE_MAIN_FAVORITE. It gives the
 * drag, rename and delete buttons one shared listener, then fills the playlist spinner through
 * loadPlaylists. The static getters and setters at the end expose playlistName, cursorAdapter, the
 * buttons, the list view and mHandler to code outside the class. playVideoAt turns favorite rows
 * into MediaItems and sends them either to the built-in player or to AppUtils.openVideo.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import fanta.fantasi.sxyvdoplayer.Base_Activity;
import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.dragsortlist.DragSortListView;
import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.AppUtils;
import unnamed.CancelDragListener;
import unnamed.CancelEditListener;
import unnamed.CancelRemoveListener;
import unnamed.DragConfirmListener;
import unnamed.DragCursorAdapter;
import unnamed.EditPlaylistListener;
import unnamed.FavoriteCursorAdapter;
import unnamed.MediaItem;
import unnamed.PlaylistItemClickListener;
import unnamed.PlaylistSelectedListener;
import unnamed.RemoveConfirmListener;
import unnamed.SortSpinnerAdapter;
import unnamed.UpdateReceiver;

public class MainFavorite extends AppCompatActivity {
    /**
     * Hash of a fixed string, so every instance shares this id.
     */
    public static int allLoaderId = "FavoriteAll".hashCode();

    /**
     * Null until setCursorAdapter stores one; showDragDialog does nothing while it is null.
     */
    public FavoriteCursorAdapter cursorAdapter;
    /**
     * Written in this class only through setPlaylistName. showRemoveDialog is skipped while it is
     * null or empty.
     */
    public String playlistName;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver is active exactly
     * while the activity exists.
     */
    public IntentFilter updateFilter = new IntentFilter("ACTION_UPDATE_MAIN_FAVORITE");
    public BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    public AbsListView listView;
    public Spinner spinner;
    public ArrayAdapter<String> spinnerAdapter;
    public ImageView renameButton, deleteButton, dragButton;
    /**
     * Created while the activity is constructed on the main thread, so work posted to it runs on
     * the UI thread.
     */
    public Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The favorite layout for the current viewMode.
        setContentView(getLayoutId());

        listView = (AbsListView) findViewById(R.id.grid);
        registerReceiver(updateReceiver, updateFilter);

        dragButton = (ImageView) findViewById(R.id.favoriteDrag);
        renameButton = (ImageView) findViewById(R.id.favoriteRename);
        deleteButton = (ImageView) findViewById(R.id.favoriteDelete);
        spinner = (Spinner) findViewById(R.id.spinnerPlaylist);

        // One listener instance, built with this activity, serves all three buttons.
        ActionClickListener actionClickListener = new ActionClickListener(this);
        dragButton.setOnClickListener(actionClickListener);
        renameButton.setOnClickListener(actionClickListener);
        deleteButton.setOnClickListener(actionClickListener);

        listView.setOnItemClickListener(new PlaylistItemClickListener(this));

        // Runs last because it needs spinner, which is bound above.
        loadPlaylists();
    }


    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while the context is still valid. Leaving it out
        // would leak the receiver registered in onCreate.
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * Same mapping as BaseFragment.getLayoutId, applied to the favorite layouts. viewMode 1, 2 and
     * 3 give the 2-, 3- and 4-column grids; any other value gives the list.
     */
    public final int getLayoutId() {
        int layoutId = R.layout.fragment_favorite_list;
        switch (Base_Activity.viewMode) {
            case 1:
                layoutId = R.layout.fragment_favorite_grid_2;
                break;
            case 2:
                layoutId = R.layout.fragment_favorite_grid_3;
                break;
            case 3:
                layoutId = R.layout.fragment_favorite_grid_4;
                break;
        }
        return layoutId;
    }

    /**
     * Queries the playlist names synchronously on the calling thread and rebuilds the spinner from
     * scratch, so refreshPlaylists can call it again after playlists change.
     */
    public final void loadPlaylists() {
        //query all playlists
        List<String> playlists = new ArrayList<>();
        String[] projection = new String[]{"playlist_name"};
        // Index 0 is always the R.string.all_videos entry, so stored playlists start at index 1.
        playlists.add(getString(R.string.all_videos));

        Cursor cursor = getContentResolver().query(MyProvider.playlistUri, projection, null, null, null);
        // moveToFirst returns false on an empty result, so with no playlists the all-videos entry
        // is the only one.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String playlistName = cursor.getString(cursor.getColumnIndex("playlist_name"));
                playlists.add(playlistName);
            } while (cursor.moveToNext());
        }
        // The close sits outside the row check so that an empty cursor is still closed.
        if (cursor != null) {
            cursor.close();
        }

        // A new adapter and selection listener replace the previous ones on every call.
        spinnerAdapter = new SortSpinnerAdapter(this, playlists.toArray(new String[0]), SortSpinnerAdapter.SortType.FAVORITE);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new PlaylistSelectedListener(this));

        // Restores the last saved index. If playlists were removed and 4 was saved with only 3
        // entries, it falls back to index 0.
        int selectedPosition = AppUtils.getInt(this, "SPINNER_POSITION_FAVORITE", 0);
        if(selectedPosition < spinnerAdapter.getCount()){
            spinner.setSelection(selectedPosition);
        } else {
            spinner.setSelection(0);
        }
    }

    public final void showRemoveDialog() {
        if (TextUtils.isEmpty(playlistName)) {
            return;
        }

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_remove_playlist, null);
        // The checkbox from the inflated view goes to RemoveConfirmListener together with this
        // activity. The title appends playlistName to the R.string.dialog_delete_playlist_body
        // text.
        CheckBox isDeleteCheckbox = (CheckBox) v.findViewById(R.id.checkboxIsRemoveItems);

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getString(R.string.dialog_delete_playlist_body) + " " + playlistName + " ?");
        b.setPositiveButton(R.string.ok, new RemoveConfirmListener(this, isDeleteCheckbox, this));
        b.setNegativeButton(R.string.cancel, new CancelRemoveListener(this));

        AlertDialog dialog = b.create();
        dialog.setView(v);
        dialog.show();
        // getButton returns null until the dialog is shown, so the button colours can only be set
        // after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ffffff"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Pre-fills the editor with playlistName and puts the text cursor at its end. There is no
     * empty check here, so playlistName must be non-null when this runs.
     */
    public final void showEditDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_edit_video, null);
        EditText titleEdit = (EditText) v.findViewById(R.id.titleEdit);
        titleEdit.setText(playlistName);
        titleEdit.setSelection(playlistName.length());

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.dialog_edit_playlist);
        b.setPositiveButton(R.string.ok, new EditPlaylistListener(this, titleEdit, this));
        b.setNegativeButton(R.string.cancel, new CancelEditListener(this));

        AlertDialog dialog = b.create();
        dialog.setView(v);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ffffff"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ffffff"));

    }

    public final void showDragDialog() {
        // Needs a cursorAdapter that holds a cursor; if either is missing, no dialog appears.
        if(cursorAdapter == null){
            return;
        }
        Cursor dCursor = cursorAdapter.getCursor();
        if (dCursor != null) {
            View v = LayoutInflater.from(this).inflate(R.layout.fragment_list_drag, null);
            String[] from = new String[]{"track_name"};
            int[] to = new int[]{R.id.title};
            // The drag adapter is built on the same cursor the list adapter holds rather than on a
            // new query, with flags 0.
            DragCursorAdapter dragAdapter = new DragCursorAdapter(this, R.layout.row_video_drag,
                    dCursor, from, to, 0);

            ((DragSortListView) v.findViewById(R.id.grid)).setAdapter(dragAdapter);

            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setPositiveButton(R.string.ok, new DragConfirmListener(this, dragAdapter, this));
            b.setNegativeButton(R.string.cancel, new CancelDragListener(this));

            AlertDialog dialog = b.create();
            dialog.setView(v);
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ffffff"));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Base_Activity.useInternalPlayer chooses between two paths. On the internal path, every row
     * becomes a MediaItem and the whole list goes to VideoPlayerActivity, with position as the
     * start index; the item at position is then passed to AppUtils.addToLastView. On the external
     * path, only the row the cursor currently points at is read, and its stream URL goes to
     * AppUtils.openVideo. The context argument serves the intent and the last-view calls, but
     * startActivity is called on this.
     */
    public void playVideoAt(Context context, Cursor cursor, int position, boolean changeLastRead) {

        if(Base_Activity.useInternalPlayer) {
            ArrayList<MediaItem> list = new ArrayList<>();
            // Looping from moveToFirst moves the cursor off the clicked row. From here on, the
            // list index rather than the cursor identifies the clicked item.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
                    String trackId = cursor.getString(cursor.getColumnIndex("track_id"));
                    String trackName = cursor.getString(cursor.getColumnIndex("track_name"));
                    String url = cursor.getString(cursor.getColumnIndex("stream"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    String image = cursor.getString(cursor.getColumnIndex("artwork"));
                    String duration = cursor.getString(cursor.getColumnIndex("track_duration"));

                    String channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
                    String channelName = cursor.getString(cursor.getColumnIndex("channel_title"));

                    MediaItem v = new MediaItem();
                    // The later setType call, with the row's type column, replaces "media".
                    v.setType("media");
                    v.setTrackId(trackId);
                    // Every item built here is flagged favorite, whatever the row holds.
                    v.setFavorite(true);
                    v.setDuration(duration);
                    v.setStream(url);
                    v.setType(type);
                    v.setArtwork(image);
                    v.setTitle(trackName);
                    v.setChannelId(channelId);
                    v.setChannelTitle(channelName);
                    v.setPublishedAt(publishedAt);

                    list.add(v);
                } while (cursor.moveToNext());
            }

            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putParcelableArrayListExtra("EXTRA_VIDEOS", list);
            // position indexes list, which follows cursor order; position 2 is the third row.
            intent.putExtra("EXTRA_POSITION", position);
            startActivity(intent);

            // An out-of-range position, for example 5 with 3 rows, throws
            // IndexOutOfBoundsException here. The exception is caught and printed, and the player
            // has already been started by then.
            try {
                MediaItem video = list.get(position);
                if (changeLastRead) {
                    AppUtils.addToLastView(context, video);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Reads the current row without moving the cursor, so cursor must be non-null and
            // already on the clicked item.
            String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
            String trackId = cursor.getString(cursor.getColumnIndex("track_id"));
            String trackName = cursor.getString(cursor.getColumnIndex("track_name"));
            String url = cursor.getString(cursor.getColumnIndex("stream"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String image = cursor.getString(cursor.getColumnIndex("artwork"));
            String duration = cursor.getString(cursor.getColumnIndex("track_duration"));

            String channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
            String channelName = cursor.getString(cursor.getColumnIndex("channel_title"));

            MediaItem v = new MediaItem();
            v.setType("media");
            v.setTrackId(trackId);
            v.setFavorite(true);
            v.setDuration(duration);
            v.setStream(url);
            v.setType(type);
            v.setArtwork(image);
            v.setTitle(trackName);
            v.setChannelId(channelId);
            v.setChannelTitle(channelName);
            v.setPublishedAt(publishedAt);

            // On this path the last-view record is written before the video opens, and a failure
            // there does not stop the open.
            if (changeLastRead) {
                try {
                    AppUtils.addToLastView(context, v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only the stream URL is passed on; the other fields serve the last-view record alone.
            AppUtils.openVideo(this, url);
        }
    }

    /**
     * From here to the end, static wrappers forward to this activity's methods and fields, so they
     * can be reached through the class name with an instance in hand.
     */
    public static void refreshPlaylists(MainFavorite activity) {
        activity.loadPlaylists();
    }

    public static Handler getHandler(MainFavorite mainFavorite){
        return mainFavorite.mHandler;
    }

    public static void invokeDragDialog(MainFavorite mainFavorite){
        mainFavorite.showDragDialog();
    }

    public static void invokeEditDialog(MainFavorite mainFavorite){
        mainFavorite.showEditDialog();
    }

    public static void invokeRemoveDialog(MainFavorite mainFavorite){
        mainFavorite.showRemoveDialog();
    }

    public static ImageView getRenameButton(MainFavorite mainFavorite){
        return mainFavorite.renameButton;
    }

    public static ImageView getDeleteButton(MainFavorite mainFavorite){
        return mainFavorite.deleteButton;
    }

    public static String getPlaylistName(MainFavorite mainFavorite){
        return mainFavorite.playlistName;
    }

    public static AbsListView getListView(MainFavorite mainFavorite){
        return mainFavorite.listView;
    }

    public static FavoriteCursorAdapter getCursorAdapter(MainFavorite mainFavorite){
        return mainFavorite.cursorAdapter;
    }

    public static FavoriteCursorAdapter setCursorAdapter(MainFavorite mainFavorite, FavoriteCursorAdapter cursorAdapter){
        mainFavorite.cursorAdapter = cursorAdapter;
        return mainFavorite.cursorAdapter;
    }

    public static String setPlaylistName(MainFavorite mainFavorite, String playlistName){
        mainFavorite.playlistName = playlistName;
        return mainFavorite.playlistName;
    }
}
