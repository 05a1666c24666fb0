package com.taldetix.widget;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so the view is changed only through handler messages.
 */
class CountDownTask extends TimerTask {
    final CountDownTextView textView;

    CountDownTask(CountDownTextView countDownTextView) {
        textView = countDownTextView;
    }

    @Override
    public void run() {
        // Starting from 3, ticks show 2, 1 and 0. The next tick re-enables the view and ends the task.
        if (textView.remaining > 0) {
            textView.remaining--;
            textView.handler.sendEmptyMessage(0);
        } else {
            textView.handler.sendEmptyMessage(1);
            cancel();
        }
    }
}
