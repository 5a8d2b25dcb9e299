/*
 * Stand-in for Android's media store, which the Robolectric host does not have: a small
 * SQLite-backed provider for authority "media" that answers MediaStore.Video.Media's external URI
 * with the columns this app reads. The launcher and the tests register it and fill it from files.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Keeps its rows in an in-memory SQLite database, because the helper is given no file name, so
 * they last only as long as this provider instance, unlike the device media store, which keeps
 * them on disk. Query, update and delete go through withId, so a URI ending in a number touches
 * only that row, combined with any selection the caller passes.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final String TABLE = "video";
    public SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "_data TEXT, title TEXT, bucket_id TEXT, bucket_display_name TEXT, "
                        + "duration INTEGER DEFAULT 0, date_added INTEGER DEFAULT 0, "
                        + "width INTEGER DEFAULT 0, height INTEGER DEFAULT 0, _size INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * A URI that ends in a number names one row.
     */
    private static String withId(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        String byId = "_id = " + last;
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, withId(uri, selection),
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/video";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows = helper.getWritableDatabase().delete(TABLE, withId(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows = helper.getWritableDatabase().update(TABLE, values, withId(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    /**
     * Records a file as the media scanner would: its path, its name without the extension as the
     * title, its folder as the bucket, its size and its date.
     */
    public static Uri addFile(ContentResolver resolver, File file, long durationMs) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File folder = file.getAbsoluteFile().getParentFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.TITLE, dot > 0 ? name.substring(0, dot) : name);
        values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(folder.getAbsolutePath().hashCode()));
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder.getName());
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
