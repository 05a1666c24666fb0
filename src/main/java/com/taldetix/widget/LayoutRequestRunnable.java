/*
 * Wraps HorizontalListView.requestLayout in a Runnable so the request can be queued to run later
 * instead of immediately.
 */
package com.taldetix.widget;

class LayoutRequestRunnable implements Runnable {
    final HorizontalListView listView;

    LayoutRequestRunnable(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
