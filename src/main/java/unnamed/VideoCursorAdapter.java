/*
 * Binds media-store video rows through SimpleCursorAdapter's mapping from columns to views, then
 * attaches a new menu listener that carries a MediaItem built from that row. itemOf reads only the
 * cursor's current row, so the cursor must already be positioned, as it is inside bindView.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import fanta.fantasi.sxyvdoplayer.R;

/**
 * Media-store video rows: the title, and a button that opens the video's menu.
 */
public class VideoCursorAdapter extends SimpleCursorAdapter {

    public VideoCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor, from, to, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        // A new listener is set on every bind because a recycled row would otherwise keep the item
        // of the video it showed before.
        view.findViewById(R.id.menu).setOnClickListener(new VideoMenuClickListener(context, itemOf(cursor)));
    }

    /**
     * The cursor's current row as MainLastView.playVideoAt builds it.
     */
    public static MediaItem itemOf(Cursor cursor) {
        MediaItem video = new MediaItem();
        // The resolution is the width and height joined by an underscore, e.g. 1920 and 1080 give
        // 1920_1080.
        video.setResolution(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH)) +
                "_" + cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT)));
        // DURATION is in milliseconds and is cut to whole seconds before formatting, so 65500
        // passes 65.
        video.setDuration(AppUtils.formatDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)) / 1000));
        video.setPublishedAt(AppUtils.formatDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED))));
        video.setTrackId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID)));
        video.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE)));
        video.setChannelTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)));
        video.setChannelId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID)));
        video.setStream(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)));
        // Marks a local media-store video, the same type the tests give their own items.
        video.setType("media");
        return video;
    }
}
