/*
 * Holds the icon and title views of one ad grid item, looked up once when the holder is built so
 * binding a row needs no further layout search.
 */
package fanta.fantasi.sxyvdoplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** One app in the start screen's ad grid (adview_listitem). */
public class AdViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView title;

    public AdViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        title = (TextView) itemView.findViewById(R.id.title);
    }
}
