package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import fanta.fantasi.sxyvdoplayer.ItemClickSupport;
import fanta.fantasi.sxyvdoplayer.Start_Activity;

/** A tap on the start screen's ad grid: opens that app's store page and reports the click. */
public class AdItemClickListener implements ItemClickSupport.OnItemClickListener {

    public final Start_Activity activity;

    public AdItemClickListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        Start_Activity.runOpenStoreListing(activity, "grid", activity.ads12.get(position).getPackageName());
    }
}
