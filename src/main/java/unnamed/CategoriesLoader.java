/*
 * Collects the distinct folder names of the media store's videos on a loader thread;
 * CategoriesLoaderCallbacks creates it and receives the set.
 */
package unnamed;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

/**
 * Reads the folder names of the media store's videos off the main thread.
 */
public class CategoriesLoader extends AsyncTaskLoader<HashSet<String>> {

    public CategoriesLoader(Context context) {
        super(context);
    }

    @Override
    public HashSet<String> loadInBackground() {
        // A set keeps each folder once: two videos in the same folder add one name.
        HashSet<String> categories = new HashSet<>();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, null, null, null);
        // A null cursor, as when the provider cannot be reached, yields an empty set.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                categories.add(cursor.getString(0));
            }
            cursor.close();
        }
        return categories;
    }
}
