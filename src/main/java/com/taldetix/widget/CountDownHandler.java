/*
 * Applies countdown updates to a CountDownTextView on this handler's looper thread, so
 * CountDownTask can post them from its timer thread.
 */
package com.taldetix.widget;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler {
    final CountDownTextView textView;

    CountDownHandler(CountDownTextView countDownTextView) {
        textView = countDownTextView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 0 shows the retry label with the current remaining count in parentheses; message
        // 1 re-enables the view and drops the count; other codes are ignored.
        switch (msg.what) {
            case 0:
                textView.setText("重新获取("+ textView.remaining + ")");
                break;
            case 1:
                textView.setEnabled(true);
                textView.setText("重新获取");
                break;
        }
    }
}
