/*
 * Activity listing the tracks of one favorite playlist, named by the EXTRA_PLAYLIST_NAME extra of
 * its launching intent. onCreate reads the extras and binds the grid; setupAdapter then attaches
 * an empty FavoriteCursorAdapter and restarts the loader. createLoader queries the favorites
 * provider for rows whose playlist_name matches, and the inherited callbacks swap the result in.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.AbsListView;

import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;

import unnamed.FavoriteCursorAdapter;
import unnamed.FavoriteItemClickListener;

public class Favorite extends DBFragment {

    /**
     * One fixed id, so restartLoader replaces the loader an earlier instance of this screen left,
     * e.g. before a rotation.
     */
    public static int loaderId = "Favorite".hashCode();
    public AbsListView listView;
    public String playlistId, playlistName;

    public int getLoaderId() {
        return loaderId;
    }

    /**
     * Must run after listView is bound. The adapter starts with a null cursor and shows rows only
     * once the loader delivers.
     */
    public void setupAdapter() {
        String[] from = new String[]{"track_name"};
        int[] to = new int[]{R.id.title};
        adapter = new FavoriteCursorAdapter(this, R.layout.row_video, null, from, to, playlistName);
        listView.setAdapter(adapter);
        getLoaderManager().restartLoader(getLoaderId(), null, this);
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_list);

        Bundle bundle = getIntent().getExtras();
        // Without extras both fields stay null, and the selection argument built in createLoader
        // is then null.
        if(bundle != null){
            playlistId = bundle.getString("EXTRA_PLAYLIST_ID");
            playlistName = bundle.getString("EXTRA_PLAYLIST_NAME");
        }

        listView = (AbsListView) findViewById(R.id.grid);
        setupAdapter();
    }

    @Override
    public Loader<Cursor> createLoader(int id, Bundle bundle) {
        // playlistName is bound to the ? placeholder rather than spliced into the SQL text.
        String[] args = new String[]{playlistName};
        CursorLoader cursorLoader = new CursorLoader(this,
                MyProvider.favoriteUri, null, "playlist_name = ?", args, null);
        return cursorLoader;
    }
}
