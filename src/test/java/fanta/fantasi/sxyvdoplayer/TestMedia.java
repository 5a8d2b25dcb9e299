package fanta.fantasi.sxyvdoplayer;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import standin.MediaStoreProvider;

/**
 * Registers the media-store stand-in and fills it with real files, as the launcher does.
 */
public class TestMedia {
    public static File root;

    public static void register() throws IOException {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        root = Files.createTempDirectory("videos").toFile();
    }

    /**
     * Writes folder/name with the given number of bytes and records it with its duration and
     * date (seconds); returns its media-store URI, whose last segment is the _id.
     */
    public static Uri add(String folder, String name, int bytes, long durationMs, long dateAdded)
            throws IOException {
        File dir = new File(root, folder);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        Uri uri = MediaStoreProvider.addFile(RuntimeEnvironment.getApplication().getContentResolver(), file, durationMs);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().update(uri, values, null, null);
        return uri;
    }
}
