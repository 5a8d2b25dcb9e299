/*
 * Abstract base for fragments that show loader-produced cursors in an AbsListView through a
 * SimpleCursorAdapter. Subclasses supply the loader through createLoader, which onCreateLoader
 * forwards to. A finished load is swapped into adapter, and a reset empties it.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

public abstract class BaseMedia extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public final String simpleName = getClass().getSimpleName();
    public Class<?> fragmentClass = getClass();
    public boolean enabled = true;

    public AbsListView listView;
    public SimpleCursorAdapter adapter;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor leaves the adapter's current data in place, and nothing happens until a
        // subclass has set adapter.
        if (adapter != null && cursor != null) {
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return createLoader(id, bundle);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            // Swapping in null lets go of the cursor the loader is about to release.
            adapter.swapCursor(null);
        }
    }

    public abstract Loader<Cursor> createLoader(int id, Bundle bundle);
}
