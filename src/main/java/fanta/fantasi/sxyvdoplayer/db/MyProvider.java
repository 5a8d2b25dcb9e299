/*
 * ContentProvider over one SQLite database with three tables: playlists, favorite videos and
 * last-viewed entries. A static UriMatcher maps each table URI, and the same URI with a numeric
 * suffix, to a code. Every operation switches on that code to choose the table and, for suffixed
 * URIs, adds a row-id condition. Writes go through the helper's writable database and then notify
 * observers of the request URI, and query registers that URI on the returned cursor so it hears
 * about those writes. onCreate only builds the DatabaseHelper; the tables are created when the
 * database is first opened.
 */
package fanta.fantasi.sxyvdoplayer.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class MyProvider extends ContentProvider {
    public static final String TAG = "AppProvider";
    public static final String authorities_my_provider = "com.mycreation.xxvvideopplayerr.authorities_my_provider";

    public static final String table_playlist = "table_playlist";

    public static final String table_favorite_video = "table_favorite";

    public static final String table_last_view = "table_last_view";

    /**
     * Base for the URIs returned by insert; each table URI below is this base plus the table name.
     */
    public static final Uri baseUri = Uri.parse("content://" + authorities_my_provider + "/");
    public static final Uri playlistUri = Uri.parse("content://" + authorities_my_provider + "/" + table_playlist);
    public static final Uri favoriteUri = Uri.parse("content://" + authorities_my_provider + "/" + table_favorite_video);
    public static final Uri lastViewUri = Uri.parse("content://" + authorities_my_provider + "/" + table_last_view);
    public static final UriMatcher uriMatcher;
    /**
     * Match codes: an odd value for a whole table, and the next even value for one row of that
     * table.
     */
    private static final int table_favorite = 1;
    private static final int table_favorite_by_id = 2;
    private static final int playlist = 3;
    private static final int playlist_by_id = 4;
    private static final int last_view = 5;
    private static final int last_view_by_id = 6;

    static {
        // Any URI not registered below yields NO_MATCH, which each switch sends to its default
        // branch and an IllegalArgumentException.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authorities_my_provider, table_favorite_video, table_favorite);
        // "#" matches only an all-digit segment, so getLastPathSegment always yields digits in the
        // by-id cases; a path such as table_favorite/abc matches nothing.
        uriMatcher.addURI(authorities_my_provider, table_favorite_video + "/#", table_favorite_by_id);

        uriMatcher.addURI(authorities_my_provider, table_playlist, playlist);
        uriMatcher.addURI(authorities_my_provider, table_playlist + "/#", playlist_by_id);

        uriMatcher.addURI(authorities_my_provider, table_last_view, last_view);
        uriMatcher.addURI(authorities_my_provider, table_last_view + "/#", last_view_by_id);

    }
    /**
     * Assigned in onCreate; every query and write dereferences it.
     */
    public DatabaseHelper dbHelper;

    public MyProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows;
        String tableToUpdate;
        String id;
        switch (uriMatcher.match(uri)) {
            case table_favorite:
                tableToUpdate = table_favorite_video;
                break;
            case table_favorite_by_id:
                tableToUpdate = table_favorite_video;
                // Single favorites are deleted by track_id: table_favorite/42 with no selection
                // becomes "track_id = 42", and with selection "type = ?" becomes "type = ? AND
                // track_id = 42", with selectionArgs still filling the placeholder.
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection))
                    selection = "track_id = " + id;
                else
                    selection = selection + " AND track_id = " + id;
                break;

            // playlist
            case playlist:
                tableToUpdate = table_playlist;
                break;
            case playlist_by_id:
                tableToUpdate = table_playlist;
                // Playlist rows are matched on their _id primary key.
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection))
                    selection = "_id = " + id;
                else
                    selection = selection + " AND _id = " + id;
                break;

            // last view
            case last_view:
                tableToUpdate = table_last_view;
                break;
            case last_view_by_id:
                tableToUpdate = table_last_view;
                // Single last-view rows are deleted by track_id, as favorites are.
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection))
                    selection = "track_id = " + id;
                else
                    selection = selection + " AND track_id = " + id;
                break;

            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        // With a whole-table URI and a null selection, SQLiteDatabase.delete removes every row of
        // that table.
        rows = dbHelper.getWritableDatabase().delete(tableToUpdate, selection, selectionArgs);
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    @Override
    public String getType(Uri uri) {

        switch (uriMatcher.match(uri)) {
            case table_favorite:
                // Whole-table URIs get "dir" types and single-row URIs get "item" types, following
                // Android's cursor MIME convention.
                return "vnd.android.cursor.dir/vnd.endcodedev.all_favorite";
            case table_favorite_by_id:
                return "vnd.android.cursor.item/vnd.endcodedev.single_favorite";

            case playlist:
                return "vnd.android.cursor.dir/vnd.endcodedev.all_playlist";
            case playlist_by_id:
                return "vnd.android.cursor.item/vnd.endcodedev.single_playlist";

            case last_view:
                return "vnd.android.cursor.dir/vnd.endcodedev.all_last_view";
            case last_view_by_id:
                return "vnd.android.cursor.item/vnd.endcodedev.single_last_view";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri returnUri;
        long recordId;
        // Null values are rejected before the database is opened.
        if (values == null)
            throw new NullPointerException();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableToAccess;

        switch (uriMatcher.match(uri)) {
            // Both URI forms insert into the same table; an id in the URI is ignored and the new
            // row gets its own _id.
            case table_favorite:
            case table_favorite_by_id:
                tableToAccess = table_favorite_video;
                break;
            case playlist_by_id:
            case playlist:
                tableToAccess = table_playlist;
                break;
            case last_view:
            case last_view_by_id:
                tableToAccess = table_last_view;
                break;
            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }
        //insert the item and get its id
        recordId = db.insert(tableToAccess, null, values);
        // SQLiteDatabase.insert returns -1 on failure, including a clash on the UNIQUE
        // playlist_name, so only a positive row id counts. A new playlist row with id 7 yields
        // baseUri plus "table_playlist/7", whatever the request URI was.
        if (recordId > 0) {
            returnUri = ContentUris.withAppendedId(Uri.withAppendedPath(baseUri, tableToAccess), recordId);
            getContext().getContentResolver().notifyChange(uri, null);
            Log.i(TAG, "INSERTED");
            return returnUri;
        }
        Log.i(TAG, "NOT INSERTED");
        // A failed insert returns null and sends no change notification.
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "on create DB");
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String tableToQuery;
        String id;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {
            //access one item by id, falling through to pick its table
            case table_favorite_by_id:
                id = uri.getLastPathSegment();
                builder.appendWhere("_id =" + id);
            case table_favorite:
                tableToQuery = table_favorite_video;
                break;
            case playlist_by_id:
                id = uri.getLastPathSegment();
                builder.appendWhere("_id =" + id);
            case playlist:
                tableToQuery = table_playlist;
                break;
            case last_view_by_id:
                id = uri.getLastPathSegment();
                builder.appendWhere("_id =" + id);
            case last_view:
                tableToQuery = table_last_view;
                break;
            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }
        Log.i("query", tableToQuery);

        // Selection and its arguments are logged only when both are present.
        if (selection != null && selectionArgs != null) {
            Log.i("query", selection);
            Log.i("query", Arrays.toString(selectionArgs));
        }
        builder.setTables(tableToQuery);
        Cursor c = builder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder);
        // Cursors registered this way are notified when a write notifies this URI or a URI beneath
        // it, so a cursor on table_favorite hears a write to table_favorite/5.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows;
        String tableToUpdate;
        String id;
        switch (uriMatcher.match(uri)) {
            case table_favorite:
                tableToUpdate = table_favorite_video;
                break;
            case table_favorite_by_id:
                tableToUpdate = table_favorite_video;
                // Updates match the same columns as delete for favorites and playlists, while
                // last-view rows are matched by _id: table_last_view/9 with no selection updates
                // where "_id = 9".
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection))
                    selection = "track_id = " + id;
                else
                    selection = selection + " AND track_id = " + id;
                break;

            case playlist:
                tableToUpdate = table_playlist;
                break;
            case playlist_by_id:
                tableToUpdate = table_playlist;
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection))
                    selection = "_id = " + id;
                else
                    selection = selection + " AND _id = " + id;
                break;

            case last_view:
                tableToUpdate = table_last_view;
                break;
            case last_view_by_id:
                tableToUpdate = table_last_view;
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection))
                    selection = " _id = " + id;
                else
                    selection = selection + " AND _id = " + id;
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        // Returns the number of rows changed; observers are notified even when that number is 0.
        rows = dbHelper.getWritableDatabase().update(tableToUpdate, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    /**
     * Opens db_watch_video at schema version 1; SQLiteOpenHelper calls onCreate on the first open
     * and onUpgrade when the stored version is lower.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "db_watch_video";
        private static final int DATABASE_VERSION = 1;


        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // The UNIQUE playlist_name makes a second playlist with the same name fail, so insert
            // returns null for it.
            String sqlCreatePlaylist =
                    "CREATE TABLE IF NOT EXISTS " + table_playlist + " ( " +
                            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "playlist_name VARCHAR UNIQUE);";
            db.execSQL(sqlCreatePlaylist);

            // Position columns default to 0 and date_added to the current UTC time, so inserts can
            // leave them out.
            String sqlCreateFavorite =
                    "CREATE TABLE IF NOT EXISTS " + table_favorite_video + " ( " +
                            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "position_video INTEGER DEFAULT 0, " +
                            "position_playlist INTEGER DEFAULT 0, " +
                            "other VARCHAR, " +
                            "playlist_name VARCHAR, " +
                            "type VARCHAR, " +
                            "channel_id VARCHAR, " +
                            "channel_title VARCHAR, " +
                            "track_id VARCHAR, track_name VARCHAR, " +
                            "track_duration VARCHAR, " +
                            "stream VARCHAR, artwork VARCHAR, " +
                            "publishedAt VARCHAR, " +
                            "date_added DATETIME DEFAULT CURRENT_TIMESTAMP" +
                            ");";
            db.execSQL(sqlCreateFavorite);

            String sqlCreateLastView =
                    "CREATE TABLE IF NOT EXISTS " + table_last_view + " ( " +
                            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "other VARCHAR, " +
                            "track_id VARCHAR, " +
                            "date_added DATETIME DEFAULT CURRENT_TIMESTAMP" +
                            ");";
            db.execSQL(sqlCreateLastView);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "on upgrade table");
            // Re-running onCreate relies on IF NOT EXISTS: missing tables are created, and
            // existing tables keep their columns and rows unchanged.
            onCreate(db);
        }
    }
}
