/*
 * OK button of the edit-title dialog: writes the trimmed title to the MediaStore video row and to
 * favourites rows with the same track id, updates the item in memory, broadcasts a favourites
 * refresh and closes the menu.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import fanta.fantasi.sxyvdoplayer.MenuActivitymain;
import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;

/**
 * Renames the video in the media store and in the favourites table; an empty name is refused.
 */
public class EditTitleConfirmListener implements DialogInterface.OnClickListener {
    public MenuActivitymain activity;
    public EditText editText;
    public MediaItem item;

    public EditTitleConfirmListener(MenuActivitymain activity, EditText editText, MediaItem item) {
        this.activity = activity;
        this.editText = editText;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String title = editText.getText().toString().trim();
        if (title.isEmpty()) {
            Toast.makeText(activity, R.string.menu_empty_title, Toast.LENGTH_SHORT).show();
            return;
        }
        // The track id serves as the MediaStore _id and as the favourites track_id, so one
        // argument array selects rows in both tables.
        String[] id = {item.getTrackId()};
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, title);
        activity.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, "_id=?", id);
        // A fresh ContentValues, since the favourites table names its column track_name rather
        // than the MediaStore TITLE.
        values = new ContentValues();
        values.put("track_name", title);
        activity.getContentResolver().update(MyProvider.favoriteUri, values, "track_id=?", id);
        item.setTitle(title);
        activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
        activity.finish();
    }
}
