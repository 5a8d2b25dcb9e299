package fanta.fantasi.sxyvdoplayer.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import fanta.fantasi.sxyvdoplayer.app.MyApp;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;

/**
 * Fills MyApp's favourite entries from the favourites table on a worker thread, then stops itself.
 */
public class SetupService extends IntentService {
    public SetupService() {
        super("SetupService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        loadFavorites(this);
    }

    /**
     * Replaces MyApp's favourite entries with the favourites table's rows.
     */
    public static void loadFavorites(Context context) {
        Cursor cursor = context.getContentResolver().query(MyProvider.favoriteUri,
                new String[]{"track_id", "stream"}, null, null, null);
        MyApp.getInstance().clear();
        while (cursor.moveToNext()) {
            MyApp.getInstance().putEntry(cursor.getString(0), cursor.getString(1));
        }
        cursor.close();
    }
}
