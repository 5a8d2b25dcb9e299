/*
 * Reorders rows by dragging: onInterceptTouchEvent claims a gesture that starts on a row's
 * drag_handle and remembers that row in from, then onTouchEvent waits for the release and hands
 * from and the row under the finger to the DragCursorAdapter's drop. There is no visual drag; the
 * move only happens on ACTION_UP.
 */
package fanta.fantasi.sxyvdoplayer.dragsortlist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import fanta.fantasi.sxyvdoplayer.R;

import unnamed.DragCursorAdapter;

/**
 * A row pressed on its drag_handle moves, when released, to the row under the finger.
 */
public class DragSortListView extends ListView {
    /**
     * Adapter position of the row being dragged, or INVALID_POSITION when no drag is under way; it
     * is reset on release or cancel.
     */
    public int from = INVALID_POSITION;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX(), y = (int) ev.getY();
            int position = pointToPosition(x, y);
            // getChildAt takes an index among visible rows, so the first visible position is
            // subtracted from the adapter position.
            View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            View handle = row == null ? null : row.findViewById(R.id.drag_handle);
            if (handle != null) {
                Rect hit = new Rect();
                handle.getHitRect(hit);
                // The hit rectangle is relative to the row, so it is shifted by the row's offset
                // to compare it with the list's touch coordinates.
                hit.offset(row.getLeft(), row.getTop());
                if (hit.contains(x, y)) {
                    from = position;
                    // Returning true takes the rest of the gesture away from the children and
                    // sends it to onTouchEvent.
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (from == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            // A release over no row, or on a list whose adapter is not a DragCursorAdapter, ends
            // the drag without moving anything.
            if (to != INVALID_POSITION && getAdapter() instanceof DragCursorAdapter) {
                ((DragCursorAdapter) getAdapter()).drop(from, to);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            from = INVALID_POSITION;
        }
        // While a drag is under way every event is consumed, so the list neither scrolls nor
        // clicks.
        return true;
    }
}
