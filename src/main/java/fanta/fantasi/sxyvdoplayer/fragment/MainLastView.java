/*
 * Activity listing recently viewed videos from the device's MediaStore. createLoader first reads
 * track ids from the app's last-view table, newest first, and builds an _ID IN (...) filter on the
 * external video collection. The inherited callbacks swap the result into a VideoCursorAdapter.
 * The static playVideoAt builds MediaItems from MediaStore columns. It either starts the built-in
 * player with the whole list or opens the clicked file's path, and it records the item through
 * AppUtils.addToLastView when asked.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;

import fanta.fantasi.sxyvdoplayer.Base_Activity;
import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.LastViewBackListener;
import unnamed.LastViewItemClickListener;
import unnamed.MediaItem;
import unnamed.VideoCursorAdapter;

public class MainLastView extends DBFragment{

    /**
     * Set in onCreate to the most recently created instance.
     */
    public static Activity activity;
    /**
     * Assigned together with activity in onCreate.
     */
    public static Context context;

    /**
     * One fixed id, so restartLoader replaces the loader an earlier instance of this screen left.
     */
    public static int loaderId = "MainLastView".hashCode();
    public AbsListView listView;
    public ImageView backButton;

    public int getLoaderId() {
        return loaderId;
    }

    /**
     * Needs listView. The adapter starts with no cursor, and restartLoader discards any earlier
     * loader under loaderId and starts a new query.
     */
    public void setupList() {
        String[] from = new String[]{MediaStore.Video.VideoColumns.TITLE};
        int[] to = new int[]{R.id.title};
        adapter = new VideoCursorAdapter(this, R.layout.row_video, null, from, to);
        listView.setAdapter(adapter);
        getLoaderManager().restartLoader(getLoaderId(), null, this);
        listView.setOnItemClickListener( new LastViewItemClickListener(this));
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        context = this;

        // Uses fragment_list1 whatever Base_Activity.viewMode holds.
        setContentView(R.layout.fragment_list1);
        listView = (AbsListView) findViewById(R.id.grid);

        backButton = (ImageView) findViewById(R.id.frame_Back);
        backButton.setOnClickListener(new LastViewBackListener(this));

        setupList();
    }

    @Override
    public Loader<Cursor> createLoader(int id, Bundle bundle) {
        // The last-view table is read synchronously when the loader is created, so each loader
        // keeps a fixed id list; new views appear only after a restart.
        StringBuilder videoIds = new StringBuilder();
        Cursor lastViewCursor = getContentResolver().query(MyProvider.lastViewUri, null, null, null, "date_added DESC");
        if (lastViewCursor != null && lastViewCursor.moveToFirst()) {
            do {
                String trackId = lastViewCursor.getString(lastViewCursor.getColumnIndex("track_id"));
                videoIds.append(trackId);
                // isLast puts commas between ids only. For example, rows 12, 7 and 30 give
                // "12,7,30".
                if(!lastViewCursor.isLast()){
                    videoIds.append(",");
                }
            } while (lastViewCursor.moveToNext());
        }
        if (lastViewCursor != null) {
            lastViewCursor.close();
        }

        // The ids are spliced into the SQL text, so each track_id must be a plain MediaStore id.
        // The IN filter does not keep the date_added DESC order, and with a null sort order the
        // rows come back in the provider's default order.
        String whereClause = MediaStore.Video.VideoColumns._ID + " IN (" + videoIds.toString() + ")";
        // A null projection returns all columns, which playVideoAt later reads by name.
        CursorLoader cursorLoader = new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, whereClause, null, null);
        return cursorLoader;
    }

    /**
     * Static, so it works with any context and any cursor that carries MediaStore video columns.
     * clickedPath is read first because moveToFirst below moves the cursor off the clicked row.
     * The caller must leave the cursor on that row.
     */
    public static void playVideoAt(final Context context, Cursor cursor, int position, boolean changeLastRead) {
        String clickedPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));

        if(Base_Activity.useInternalPlayer) {
            ArrayList<MediaItem> list = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                    String folderId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                    String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                    // DURATION is in milliseconds, and dividing by 1000 gives whole seconds; for
                    // example, 95400 ms becomes 95.
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                    // DATE_ADDED holds seconds since the epoch and is passed unchanged to
                    // formatDate.
                    long dateInSec = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));


                    MediaItem video = new MediaItem();
                    // WIDTH and HEIGHT are read only on API 16 and up; below that, resolution
                    // stays unset. The value is width, underscore, height, for example
                    // "1920_1080".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        video.setResolution(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH)) +
                                "_" + cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT)));
                    }
                    video.setDuration(AppUtils.formatDuration(duration / 1000));
                    video.setPublishedAt(AppUtils.formatDate(dateInSec));
                    video.setTrackId(videoId);
                    video.setTitle(title);
                    video.setChannelTitle(folderName);
                    video.setChannelId(folderId);
                    video.setStream(path);
                    video.setType("media");

                    list.add(video);
                } while (cursor.moveToNext());
            }

            // Unlike MainFavorite.playVideoAt, this starts the player through the context
            // argument.
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putParcelableArrayListExtra("EXTRA_VIDEOS", list);
            intent.putExtra("EXTRA_POSITION", position);
            context.startActivity(intent);

            // A position outside the list, for example 4 with 3 rows, throws here and the
            // exception is only printed; the player has already started.
            try {
                MediaItem video = list.get(position);
                if (changeLastRead) {
                    AppUtils.addToLastView(context, video);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Same fields as the internal path, read from the cursor's current row, which on this
            // branch is still the clicked row.
            String folderId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
            String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
            String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));

            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
            long dateInSec = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));

            MediaItem video = new MediaItem();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                video.setResolution(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH)) +
                        "_" + cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT)));
            }
            video.setDuration(AppUtils.formatDuration(duration / 1000));
            video.setPublishedAt(AppUtils.formatDate(dateInSec));
            video.setTrackId(videoId);
            video.setTitle(title);
            video.setChannelTitle(folderName);
            video.setChannelId(folderId);
            video.setStream(path);
            video.setType("media");

            // Records the view before opening it; a failure is printed and does not stop the open.
            if (changeLastRead) {
                try {
                    AppUtils.addToLastView(context, video);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Opens the path captured at the start through the context argument.
            AppUtils.openVideo(context, clickedPath);
        }
    }
}
