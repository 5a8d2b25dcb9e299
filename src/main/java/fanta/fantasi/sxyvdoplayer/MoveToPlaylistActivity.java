/*
 * Lets the user pick a playlist for the media item passed in the launching intent, listing
 * playlists from the content provider in a cursor-backed list. onCreate reads the track, builds
 * the views and calls setupList, which attaches the adapter before starting the loader so that
 * onLoadFinished has an adapter to swap the cursor into. Adding to or creating a playlist runs on
 * a new background thread through helper runnables, which reach back into the activity through the
 * static accessors for the track, handler and addToPlaylist.
 */
package fanta.fantasi.sxyvdoplayer;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import fanta.fantasi.sxyvdoplayer.db.MyProvider;

import unnamed.AddToPlaylistRunnable;
import unnamed.CreatePlaylistRunnable;
import unnamed.MediaItem;
import unnamed.NewPlaylistClickListener;
import unnamed.PlaylistItemClickListener;

public class MoveToPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    public CustomCursorAdapter adapter;
    public ListView listView;
    /**
     * Created when the activity is constructed on the main thread, so it is bound to the main
     * looper; background runnables obtain it through handlerOf to post UI work back.
     */
    public Handler handler = new Handler();
    public ImageView newButton;
    /**
     * Read from the EXTRA_TRACK extra in onCreate; a null value makes the activity finish.
     */
    public MediaItem track;

    // Static accessors for helper classes
    public static void runAddToPlaylist(MoveToPlaylistActivity activity, String playlistName) {
        activity.addToPlaylist(playlistName);
    }

    public static MediaItem trackOf(MoveToPlaylistActivity activity) {
        return activity.track;
    }

    public static Handler handlerOf(MoveToPlaylistActivity activity) {
        return activity.handler;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(resultCode, requestCode, intent);
        // Only a RESULT_OK answer to request code 3340 starts playlist creation, using the name
        // from EXTRA_ALBUM_TITLE.
        if (resultCode == RESULT_OK && requestCode == 3340) {
            new Thread(new CreatePlaylistRunnable(this, this, intent.getStringExtra("EXTRA_ALBUM_TITLE"))).start();
        }
    }
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.ok) {
            // The OK button passes an empty name to addToPlaylist instead of a name picked from
            // the list.
            addToPlaylist("");
        }
    }
    public void onCreate(Bundle bundle) {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        this.track = getIntent().getParcelableExtra("EXTRA_TRACK");
        // finish() only schedules the close, so the rest of onCreate still runs.
        if (this.track == null) {
            finish();
        }
        setContentView(R.layout.activity_move_to_playlist);
        this.listView = (ListView) findViewById(R.id.grid);
        this.newButton = (ImageView) findViewById(R.id.newButton);
        this.newButton.setOnClickListener(new NewPlaylistClickListener(this));
        Button cancelButton = (Button) findViewById(R.id.cancel);
        Button okButton = (Button) findViewById(R.id.ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        setupList();
    }
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Queries every row and column of playlistUri, with no selection and no sort order.
        return new CursorLoader(this, MyProvider.playlistUri, null, null, null, null);
    }
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Null cursors are ignored here; the adapter's cursor is cleared only in onLoaderReset.
        if (this.adapter != null && cursor != null) {
            this.adapter.swapCursor(cursor);
        }
    }
    public void onLoaderReset(Loader<Cursor> loader) {
        if (this.adapter != null) {
            // Swapping in null drops the adapter's hold on the cursor that the loader is about to
            // close.
            this.adapter.swapCursor(null);
        }
    }
    public final void setupList() {
        String[] from = {"playlist_name"};
        int[] to = {R.id.title};
        // Starts with no cursor and maps the playlist_name column onto R.id.title; flags 0
        // registers no content observer, so updates come only through the loader.
        this.adapter = new CustomCursorAdapter(this, R.layout.row_add_to_playlist, null, from, to, 0);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new PlaylistItemClickListener(this));
        // initLoader reuses a live loader with id 12345, for example after a configuration change,
        // and calls onCreateLoader only when none exists yet.
        getLoaderManager().initLoader(12345, null, this);
    }
    public final void addToPlaylist(String playlistName) {
        // Each call starts a separate thread that is not tied to the activity lifecycle.
        new Thread(new AddToPlaylistRunnable(this, playlistName)).start();
    }
    protected class CustomCursorAdapter extends SimpleCursorAdapter {
        public CustomCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
            super(context, layout, cursor, from, to, flags);
            LayoutInflater.from(context).inflate(layout, null);
        }
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);
        }
    }
}
