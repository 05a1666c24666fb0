/*
 * Runnable that, when run, scrolls the held XScrollView all the way down with
 * fullScroll(FOCUS_DOWN).
 */
package com.taldetix.widget.XView;

import android.view.View;

class ScrollDownTask implements Runnable {
    final XScrollView scrollView;

    ScrollDownTask(XScrollView view) {
        scrollView = view;
    }

    @Override
    public void run() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
