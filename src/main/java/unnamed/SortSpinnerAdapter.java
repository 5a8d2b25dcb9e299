package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The spinner adapter of the video, folder and favourite screens; type tells which list it sorts.
 */
public class SortSpinnerAdapter extends ArrayAdapter<String> {

    public enum SortType { VIDEOS, FOLDERS, FAVORITE }

    public SortType type;

    public SortSpinnerAdapter(Context context, String[] items, SortType type) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.type = type;
    }
}
