/*
 * Video list fragment that loads every video from the external store, ordered by the sort option
 * passed through EXTRA_ID. MainVideos shows it in its main layout. onCreate reads the option, and
 * createLoader turns it into an ORDER BY clause for the cursor loader.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

public class VideosBySort extends VideoMedia {

    public int sortOption;

    public VideosBySort() {
        super();
    }

    public static VideosBySort newInstance(int sortOption) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_ID", sortOption);
        VideosBySort frag = new VideosBySort();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(final Bundle state) {
        final Bundle args = getArguments();
        // A missing key gives 0, which sorts by title ascending. The arguments themselves must
        // exist, so instances must come from newInstance.
        sortOption = args.getInt("EXTRA_ID", 0);
        super.onCreate(state);
    }

    @Override
    public Loader<Cursor> createLoader(int id, Bundle bundle) {
        Loader<Cursor> cursorLoader;
        String sortOrder = null;

        // 0 and 1 sort by title A–Z and Z–A, 2 and 3 by date added newest and oldest first, 4 and
        // 5 by duration shortest and longest first, and 6 and 7 by size smallest and largest
        // first. Any other value leaves sortOrder null, so the provider's default order is used.
        switch (sortOption) {
            case 0:
                sortOrder = MediaStore.Video.Media.TITLE + " ASC";
                break;
            case 1:
                sortOrder = MediaStore.Video.Media.TITLE + " DESC";
                break;
            case 2:
                sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
                break;
            case 3:
                sortOrder = MediaStore.Video.Media.DATE_ADDED + " ASC";
                break;
            case 4:
                sortOrder = MediaStore.Video.Media.DURATION + " ASC";
                break;
            case 5:
                sortOrder = MediaStore.Video.Media.DURATION + " DESC";
                break;
            case 6:
                sortOrder = MediaStore.Video.Media.SIZE + " ASC";
                break;
            case 7:
                sortOrder = MediaStore.Video.Media.SIZE + " DESC";
                break;
        }

        // There is no selection, so all videos are loaded and only their order changes.
        cursorLoader = new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, sortOrder);
        return cursorLoader;
    }

}
