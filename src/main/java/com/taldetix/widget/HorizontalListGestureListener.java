/*
 * Turns gestures detected on a HorizontalListView into list behaviour: down and fling go straight
 * to the list, scroll shifts its nextX offset, and taps or long presses are hit-tested against the
 * visible children to fire the list's item listeners. A child at index i is reported as adapter
 * position leftViewIndex + 1 + i, with its id taken from the adapter at that same position.
 */
package com.taldetix.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    /**
     * Both sides are in screen coordinates, the child's location on screen against the event's raw
     * point, so the list's own placement does not skew the test.
     */
    private boolean isViewTouched(MotionEvent e, View view) {
        Rect rect = new Rect();
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        rect.set(left, top, right, top + view.getHeight());
        return rect.contains((int)e.getRawX(), (int)e.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = listView.getChildCount();
        View view = null;
        int i = 0;
        // Stops at the first child containing the press; with leftViewIndex 4, a hit on child 2
        // reports position 7. If no child is hit, no callback runs.
        do {
            if(i >= childCount) {
                break;
            }
            view = listView.getChildAt(i);
            if(isViewTouched(e, view)) {
                if(listView.itemLongClickListener != null)
                    listView.itemLongClickListener.onItemLongClick(listView, view, 1 + (i + listView.leftViewIndex), listView.adapter.getItemId(i + (1 + listView.leftViewIndex)));
                break;
            }
            i++;
        } while(true);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized(listView) {
            // A positive distanceX, the finger moving left, grows nextX; only a layout pass is
            // requested here, and children are not moved directly.
            listView.nextX = listView.nextX + (int)distanceX;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int i = 0;
        while(i < listView.getChildCount()) {
            View view = listView.getChildAt(i);
            if(isViewTouched(e, view)) {
                // The click listener runs before the selected listener, and both get the same
                // position and id.
                if(listView.itemClickListener != null)
                    listView.itemClickListener.onItemClick(listView, view, i + (1 + listView.leftViewIndex), listView.adapter.getItemId(i + (1 + listView.leftViewIndex)));
                if(listView.itemSelectedListener != null)
                    listView.itemSelectedListener.onItemSelected(listView, view, i + (1 + listView.leftViewIndex), listView.adapter.getItemId(i + (1 + listView.leftViewIndex)));
                break;
            }
            i++;
        }
        // The tap is reported as consumed even when it hits no child.
        return true;
    }
}
