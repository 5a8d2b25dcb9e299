package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import fanta.fantasi.sxyvdoplayer.fragment.MainLastView;
import fanta.fantasi.sxyvdoplayer.fragment.VideoMedia;

/**
 * A tapped video plays with the rest of the list as its playlist, and is recorded as last viewed.
 */
public class VideoMediaItemClickListener implements AdapterView.OnItemClickListener {

    public VideoMedia fragment;

    public VideoMediaItemClickListener(VideoMedia fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = fragment.adapter.getCursor();
        cursor.moveToPosition(position);
        MainLastView.playVideoAt(fragment.getActivity(), cursor, position, true);
    }
}
