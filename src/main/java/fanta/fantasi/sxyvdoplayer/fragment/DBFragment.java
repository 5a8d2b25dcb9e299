/*
 * Gives an AppCompatActivity the same loader-to-adapter plumbing as BaseMedia. Subclasses return a
 * loader from createLoader, which onCreateLoader forwards to. A finished, non-null result is
 * swapped into adapter and also kept in the public cursor field.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SimpleCursorAdapter;

public abstract class DBFragment extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public final String TAG = getClass().getSimpleName();
    public Class<?> clazz = getClass();
    /**
     * Hash of the runtime class's simple name, so each subclass gets its own value.
     */
    public int simpleNameHash = clazz.getSimpleName().hashCode();
    public boolean enabled = true;
    public SimpleCursorAdapter adapter;
    public Cursor cursor;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return createLoader(id, bundle);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor, or no adapter yet, leaves both adapter and the cursor field unchanged.
        if(adapter != null && cursor != null){
            adapter.swapCursor(cursor);
            this.cursor = cursor;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if(adapter != null){
            adapter.swapCursor(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract Loader<Cursor> createLoader(int id, Bundle bundle);

}
