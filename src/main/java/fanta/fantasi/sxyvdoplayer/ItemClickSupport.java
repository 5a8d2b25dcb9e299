/*
 * Lets a RecyclerView report item clicks: addTo registers an instance as attach listener, each
 * item view that attaches gets that instance as its click listener, and a click is turned into the
 * item's adapter position and passed to the one listener set with setOnItemClickListener.
 */
package fanta.fantasi.sxyvdoplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Item clicks on a RecyclerView: each attached item view passes its clicks on with its position. */
public class ItemClickSupport implements RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener {

    public final RecyclerView recyclerView;
    public OnItemClickListener listener;

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport support = new ItemClickSupport(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(support);
        return support;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Replaces any click listener the item view had; detaching leaves it set, which does no
        // harm since the next attach sets it again.
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION comes back when the view's item has been removed or the adapter has changes
        // not yet laid out; such clicks, and clicks before a listener is set, are dropped.
        int position = recyclerView.getChildAdapterPosition(v);
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClicked(recyclerView, position, v);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
