/*
 * A SimpleCursorAdapter whose shown positions pass through an order list into cursor rows, so drag
 * and drop reorders rows on screen without touching the cursor; DragConfirmListener later reads
 * the new order through getItemId.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;

/**
 * Shows the cursor's rows in an order that drop changes; item i is cursor row order.get(i).
 */
public class DragCursorAdapter extends SimpleCursorAdapter {
    public ArrayList<Integer> order = new ArrayList<>();

    public DragCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        // Starts as the identity mapping, one entry per row of the cursor given here.
        for (int i = 0; i < getCount(); i++) {
            order.add(i);
        }
    }

    public void drop(int from, int to) {
        // Removing before inserting shifts the rows in between; e.g. order [0,1,2] with drop(0,2)
        // becomes [1,2,0].
        order.add(to, order.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(order.get(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(order.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(order.get(position), convertView, parent);
    }
}
