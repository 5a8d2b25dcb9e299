/*
 * Confirm button of the delete-media dialog: removes the file from storage, drops the MediaStore
 * video row that holds the same path, shows a short notice and closes the menu activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import fanta.fantasi.sxyvdoplayer.MenuActivitymain;
import fanta.fantasi.sxyvdoplayer.R;

import java.io.File;

/**
 * Deletes the video file and its media-store row, then closes the menu.
 */
public class DeleteMediaConfirmListener implements DialogInterface.OnClickListener {
    public MenuActivitymain activity;
    public String categoryName;
    public String path;

    public DeleteMediaConfirmListener(MenuActivitymain activity, String categoryName, String path) {
        this.activity = activity;
        this.categoryName = categoryName;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new File(path).delete();
        // The row is matched by its DATA column, the full file path, so the path string given to
        // File must equal the one the media store holds.
        activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{path});
        Toast.makeText(activity, R.string.menu_deleted, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
