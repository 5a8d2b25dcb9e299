package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import fanta.fantasi.sxyvdoplayer.fragment.MainLastView;

/**
 * A tapped video plays with the rest of last viewed as its playlist; it is already recorded there.
 */
public class LastViewItemClickListener implements AdapterView.OnItemClickListener {

    public MainLastView activity;

    public LastViewItemClickListener(MainLastView activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = activity.adapter.getCursor();
        cursor.moveToPosition(position);
        MainLastView.playVideoAt(activity, cursor, position, false);
    }
}
