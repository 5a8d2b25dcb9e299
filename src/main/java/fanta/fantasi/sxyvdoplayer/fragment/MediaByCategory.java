/*
 * Video list fragment limited to one media bucket, where the bucket display name is passed through
 * EXTRA_ID. If the name equals the localized "all" label, the list has no filter and shows every
 * video. Instances must come from newInstance, because onCreate reads the arguments without a null
 * check.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import fanta.fantasi.sxyvdoplayer.R;

public class MediaByCategory extends VideoMedia {

    public String categoryId;
    public String allLabel;

    public MediaByCategory() {

    }

    public static MediaByCategory newInstance(final String id) {
        Bundle args = new Bundle();
        args.putString("EXTRA_ID", id);
        MediaByCategory frag = new MediaByCategory();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(final Bundle state) {
        // Fields are set before super.onCreate. createLoader runs later, when the list is set up
        // in onCreateView.
        final Bundle args = getArguments();
        categoryId = args.getString("EXTRA_ID");
        allLabel = getString(R.string.all);
        super.onCreate(state);
    }

    @Override
    public Loader<Cursor> createLoader(int id, Bundle bundle) {
        Loader<Cursor> cursorLoader;
        String selection = null;
        String[] selectionArgs = null;
        // For example, "Camera" gives the selection "bucket_display_name = ?" with the argument
        // "Camera". The "all" label leaves both as null, so every video is loaded.
        if (!allLabel.equals(categoryId)) {
            selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            selectionArgs = new String[] { categoryId };
        }

        cursorLoader = new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, selection, selectionArgs, null);
        return cursorLoader;
    }

}
