package unnamed;

import android.view.View;
import android.widget.AdapterView;

import fanta.fantasi.sxyvdoplayer.fragment.MainSearch;

/**
 * The tapped phrase goes into the box (without opening suggestions), the dialog closes and the
 * search runs.
 */
public class VoiceResultClickListener implements AdapterView.OnItemClickListener {

    public MainSearch activity;

    public VoiceResultClickListener(MainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainSearch.getAutoComplete(activity).setText((String) parent.getItemAtPosition(position), false);
        MainSearch.getVoiceDialog(activity).dismiss();
        MainSearch.runPerformSearch(activity);
    }
}
