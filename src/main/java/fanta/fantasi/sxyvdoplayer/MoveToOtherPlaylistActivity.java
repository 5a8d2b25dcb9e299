/*
 * Lists playlists from MyProvider.playlistUri so that the track from EXTRA_TRACK can be filed
 * under one of them. A CursorLoader feeds a SimpleCursorAdapter that maps playlist_name to
 * R.id.title, and row taps and the new button go to listener objects built with this activity.
 * Static accessors expose track, handler and addTrack. AddTrackTask and CreatePlaylistTask each
 * run on a new thread. A RESULT_OK reply to request 3340 starts CreatePlaylistTask with the name
 * from EXTRA_ALBUM_TITLE.
 */
package fanta.fantasi.sxyvdoplayer;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import fanta.fantasi.sxyvdoplayer.db.MyProvider;

import unnamed.AddTrackTask;
import unnamed.CreatePlaylistTask;
import unnamed.MediaItem;
import unnamed.NewPlaylistClickListener;
import unnamed.PlaylistItemClickListener;

public class MoveToOtherPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener{
    public MediaItem track;
    public LinearLayout promptSection;
    public ListView listView;
    public CustomCursorAdapter adapter;
    public ImageView newButton;
    public String albumTitle;
    public static MediaItem getTrack(MoveToOtherPlaylistActivity activity) {
        return activity.track;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK reply to 3340 creates a playlist; playlistName is null if the extra is
        // missing.
        if (resultCode == Activity.RESULT_OK && requestCode == 3340) {
            String playlistName = intent.getStringExtra("EXTRA_ALBUM_TITLE");
            new Thread(new CreatePlaylistTask(MoveToOtherPlaylistActivity.this, MoveToOtherPlaylistActivity.this, playlistName)).start();
        }
    }
    /**
     * Created while the activity object is constructed on the main thread, so it posts to the main
     * looper.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        track = intent.getParcelableExtra("EXTRA_TRACK");
        // Without a track there is nothing to add, so the activity closes before inflating its
        // layout.
        if (track == null) {
            finish();
            return;
        }
        albumTitle = track.getAlbum();
        setContentView(R.layout.activity_move_to_other_playlist);
        listView = (ListView) findViewById(R.id.grid);
        promptSection = (LinearLayout) findViewById(R.id.promptSec);
        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        newButton = (ImageView) findViewById(R.id.newButton);
        newButton.setOnClickListener(new NewPlaylistClickListener(this));

        setupList();
    }

    public final void setupList() {
        String[] columns = new String[] {
                "playlist_name"
        };
        int[] layoutIds = new int[] {
                R.id.title
        };
        // Starts with a null cursor; rows appear once onLoadFinished swaps in the loaded one.
        adapter = new CustomCursorAdapter(MoveToOtherPlaylistActivity.this,
                R.layout.row_add_to_playlist, null, columns, layoutIds, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlaylistItemClickListener(this));
        // initLoader reuses an existing loader with id 12345, for example after a configuration
        // change, instead of creating a new one.
        getLoaderManager().initLoader(12345, null, this);
    }

    protected class CustomCursorAdapter extends SimpleCursorAdapter {

        public CustomCursorAdapter(Context context, int layout, Cursor c,
                                   String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);

            LayoutInflater.from(context).inflate(layout, null);
        }

        @Override
        public void bindView(View v, Context context, Cursor c) {
            super.bindView(v, context, c);

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.cancel: {
                finish();
                break;
            }
            case R.id.ok: {
                addTrackToPlaylist("");
                break;
            }
        }
    }

    public final void addTrackToPlaylist(String playlistName) {
        new Thread(new AddTrackTask(MoveToOtherPlaylistActivity.this, playlistName)).start();  // Runs in a background thread
    }

    public static Handler getHandler(MoveToOtherPlaylistActivity activity) {
        return activity.handler;
    }

    /**
     * Static entry for objects holding the activity; each call starts its own thread, so repeated
     * calls run at the same time.
     */
    public static void addTrack(MoveToOtherPlaylistActivity activity, String playlistName) {
        activity.addTrackToPlaylist(playlistName);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Uri uri = MyProvider.playlistUri;
        // Queries every column and row of the playlist URI, with no selection or sort order.
        return new CursorLoader(this, uri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor leaves the old cursor open, because the loader owns and closes it.
        if (adapter != null && cursor != null) adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor before the loader closes it, so the list does not keep a reference to a
        // closed cursor.
        if (adapter != null) adapter.swapCursor(null);
    }
}
