package com.taldetix.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Starts a load when the scroll view reports it was released at the bottom (MSG_REACHED_BOTTOM),
 * unless one is already running.
 */
class ScrollHandler extends Handler {
    final XScrollView scrollView;

    ScrollHandler(XScrollView xScrollView) {
        scrollView = xScrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == XScrollView.MSG_REACHED_BOTTOM && !scrollView.isLoading) {
            scrollView.isLoading = true;
            scrollView.loadMore();
        }
    }
}
