package com.taldetix.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    /**
     * Both the view location and the raw event coordinates are in screen pixels, so the rectangle
     * test needs no conversion.
     */
    private boolean isViewTouched(MotionEvent motionevent, View view) {
        Rect rect = new Rect();
        int ai[] = new int[2];
        view.getLocationOnScreen(ai);
        int i = ai[0];
        int j = i + view.getWidth();
        int k = ai[1];
        rect.set(i, k, j, k + view.getHeight());
        return rect.contains((int)motionevent.getRawX(), (int)motionevent.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent motionevent) {
        return listView.onDown(motionevent);
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return listView.onFling(motionevent, motionevent1, f, f1);
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
        // Only the first child hit gets the long-press callback.
        int i = listView.getChildCount();
        View view = null;
        int j = 0;
        do {
            if(j >= i) {
                break;
            }
            view = listView.getChildAt(j);
            if(isViewTouched(motionevent, view)) {
                // Adapter position is leftViewIndex + 1 + child index. With leftViewIndex 4, child
                // 2 is position 7.
                if(listView.itemLongClickListener != null)
                    listView.itemLongClickListener.onItemLongClick(listView, view, 1 + (j + listView.leftViewIndex), listView.adapter.getItemId(j + (1 + listView.leftViewIndex)));
                break;
            }
            j++;
        } while(true);
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        synchronized(listView) {
            // The scroll distance is cut to whole pixels, so 12.7 adds 12. The offset takes effect
            // at the next layout.
            listView.nextX = listView.nextX + (int)f;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent) {
        int i = 0;
        while(i < listView.getChildCount()) {
            View view = listView.getChildAt(i);
            if(isViewTouched(motionevent, view)) {
                if(listView.itemClickListener != null)
                    listView.itemClickListener.onItemClick(listView, view, i + (1 + listView.leftViewIndex), listView.adapter.getItemId(i + (1 + listView.leftViewIndex)));
                if(listView.itemSelectedListener != null)
                    listView.itemSelectedListener.onItemSelected(listView, view, i + (1 + listView.leftViewIndex), listView.adapter.getItemId(i + (1 + listView.leftViewIndex)));
                break;
            }
            i++;
        }
        return true;
    }
}
