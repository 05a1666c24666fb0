package com.taldetix.widget.XView;

class ScrollDownTask implements Runnable {
    final XScrollView scrollView;

    ScrollDownTask(XScrollView view) {
        scrollView = view;
    }

    @Override
    public void run() {
        scrollView.fullScroll(130);
    }
}
