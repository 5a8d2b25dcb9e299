package fanta.fantasi.sxyvdoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import fanta.fantasi.sxyvdoplayer.R;

import unnamed.VideoCursorAdapter;
import unnamed.VideoMediaItemClickListener;

/**
 * Lists every video on external storage; subclasses narrow or order the query through
 * createLoader.
 */
public class VideoMedia extends BaseMedia {

    public static int videoLoaderId = "VideoMedia".hashCode();

    /**
     * One id for all instances and subclasses, so a list that replaces another in the screen
     * restarts its loader instead of leaving the old one open.
     */
    public final int getLoaderId() {
        return videoLoaderId;
    }

    public VideoMedia() {

    }

    @Override
    public Loader<Cursor> createLoader(int id, Bundle bundle) {
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
    }

    public void setupList() {
        String[] from = { MediaStore.Video.Media.TITLE };
        int[] to = { R.id.title };

        // Bind the title column to the list rows and restart the list loader.
        adapter = new VideoCursorAdapter(getActivity(), R.layout.row_video, null, from, to);
        listView.setAdapter(adapter);
        getActivity().getLoaderManager().restartLoader(getLoaderId(), null, this);
        listView.setOnItemClickListener(new VideoMediaItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        listView = (AbsListView) rootView.findViewById(R.id.grid);

        setupList();

        return rootView;
    }
}
