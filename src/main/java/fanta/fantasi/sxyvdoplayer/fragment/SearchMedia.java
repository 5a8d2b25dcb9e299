/*
 * Fragment that lists videos whose titles contain the query passed through EXTRA_QUERY. MainSearch
 * creates a new one for each search. It overrides setupList to use its own loader id,
 * searchLoaderId, and restarts that loader so each new fragment queries again instead of showing
 * an earlier cursor. createLoader builds the title filter from query, which onCreate sets before
 * the view and list are created.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import fanta.fantasi.sxyvdoplayer.R;

import unnamed.SearchItemClickListener;
import unnamed.VideoCursorAdapter;

public class SearchMedia extends VideoMedia {

    /**
     * Fixed id taken from String.hashCode, kept apart from videoLoaderId so search results and the
     * plain video list use different loaders.
     */
    public static int searchLoaderId = "SearchMedia".hashCode();

    public String query;

    public SearchMedia() {
        super();
    }

    public static SearchMedia newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("EXTRA_QUERY", query);
        SearchMedia frag = new SearchMedia();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Overrides the base version to use searchLoaderId instead of the list's id, and to attach
     * the search click listener.
     */
    @Override
    public void setupList() {
        String[] from = { MediaStore.Video.Media.TITLE };
        int[] to = { R.id.title };

        // Bind the title column to the list rows and restart the search loader.
        adapter = new VideoCursorAdapter(getActivity(), R.layout.row_video, null, from, to);
        listView.setAdapter(adapter);
        // restartLoader drops any earlier loader with this id in the activity's LoaderManager. A
        // new query therefore runs again instead of reusing the previous search's cursor.
        getActivity().getLoaderManager().restartLoader(searchLoaderId, null, this);
        // Row clicks go to SearchItemClickListener instead of the listener the base list uses.
        listView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);
        final Bundle bundle = getArguments();
        // Missing arguments leave query null, which createLoader treats as "no filter".
        if (bundle != null) {
            query = bundle.getString("EXTRA_QUERY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        listView = (AbsListView) rootView.findViewById(R.id.grid);

        setupList();

        return rootView;
    }

    @Override
    public Loader<Cursor> createLoader(int id, Bundle bundle) {
        Loader<Cursor> cursorLoader;
        String selection = null;
        String[] selectionArgs = null;

        // For example, "beach" gives "title like ?" with "%beach%". A null or empty query leaves
        // the selection null, so every video is listed.
        if (!TextUtils.isEmpty(query)) {
            selection = MediaStore.Video.Media.TITLE + " like ?";
            selectionArgs = new String[] {"%" + query + "%"};
        }

        Log.i("getCursorLoader", "" + query);
        Log.i("getCursorLoader", "" + selection);

        // A null projection and null sort order return every column in the provider's default
        // order.
        cursorLoader = new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, selection, selectionArgs, null);
        return cursorLoader;
    }

}
