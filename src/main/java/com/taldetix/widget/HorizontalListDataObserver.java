/*
 * Reacts to adapter changes for a HorizontalListView: a change marks the data as changed, an
 * invalidation resets the view, and both cases then redraw and request a new layout.
 */
package com.taldetix.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    @Override
    public void onChanged() {
        // Written under the list view's lock, the same lock onScroll in
        // HorizontalListGestureListener holds while changing nextX.
        synchronized(listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
