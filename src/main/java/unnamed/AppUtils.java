/*
 * Static helpers the screens share: int settings in the default SharedPreferences, text formatting
 * for durations, dates and sizes, and video playback that also records the last-view history
 * through MyProvider.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import fanta.fantasi.sxyvdoplayer.Base_Activity;
import fanta.fantasi.sxyvdoplayer.app.MyApp;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * apply() writes asynchronously, but a following getInt already sees the new value.
     */
    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int readSetting(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    /**
     * Reads the stored settings into Base_Activity again, as the app does when it starts.
     */
    public static void applySettings(Activity activity) {
        ((MyApp) activity.getApplication()).initialize();
    }

    /**
     * 95 gives "01:35"; an hour or more gives "1:01:35".
     */
    public static String formatDuration(long seconds) {
        // 7322 seconds gives hours 2, minutes 122 / 60 = 2 and seconds 2, formatted as "2:02:02".
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Seconds since the epoch as a day, e.g. "16 Dec 2026".
     */
    public static String formatDate(long seconds) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        DateFormat format = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        // Date takes milliseconds, hence the factor of 1000.
        return format.format(new Date(seconds * 1000));
    }

    /**
     * 1572864 gives "1.5 MB".
     */
    public static String formatSize(long bytes) {
        // Below 1024 the count stays whole, e.g. 1023 gives "1023 B" and 1024 gives "1.0 KB".
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // Divides while the value is at least 1024 but stops at TB: 5368709120 goes 5242880 KB,
        // 5120 MB, 5 GB, giving "5.0 GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    public static String getLabel(Context context, int resId) {
        return "<b>" + context.getString(resId) + "</b>";
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        // True when at least one activity can take the intent.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Records the video as the newest last view; an older record of the same track goes first.
     */
    public static void addToLastView(Context context, MediaItem item) {
        // Deleting the track's old row first leaves at most one last-view row per track, the
        // inserted one being the newest.
        context.getContentResolver().delete(
                Uri.withAppendedPath(MyProvider.lastViewUri, item.getKey()), null, null);
        ContentValues values = new ContentValues();
        values.put("track_id", item.getKey());
        context.getContentResolver().insert(MyProvider.lastViewUri, values);
    }

    /**
     * Opens the file in another app.
     */
    public static void openVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + path), "video/*");
        context.startActivity(intent);
    }

    /**
     * Plays the one video in the app's player, or in another app when the internal player is off.
     */
    public static void openVideo(Context context, MediaItem item, boolean fromLastView) {
        // The internal player gets a one-item list starting at index 0; the setting is read on
        // each call.
        if (Base_Activity.useInternalPlayer) {
            ArrayList<MediaItem> list = new ArrayList<>();
            list.add(item);
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putParcelableArrayListExtra("EXTRA_VIDEOS", list);
            intent.putExtra("EXTRA_POSITION", 0);
            context.startActivity(intent);
        } else {
            openVideo(context, item.getPath());
        }
        // A video opened from the last-view list is not recorded again there.
        if (!fromLastView) {
            addToLastView(context, item);
        }
    }
}
