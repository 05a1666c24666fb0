package com.taldetix.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

/**
 * "Send code" button: after a start it stays disabled for 60 seconds, counting down.
 */
public class CountDownTextView extends TextView {
    private static final int SECONDS = 60;

    int remaining;
    Handler handler = new CountDownHandler(this);
    private Timer timer;
    private CharSequence initialText;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts (or starts again) the countdown.
     */
    public void startCountDown() {
        if (timer == null) {
            initialText = getText();
        } else {
            timer.cancel();
        }
        remaining = SECONDS;
        setEnabled(false);
        setText("重新获取(" + remaining + ")");
        timer = new Timer();
        timer.schedule(new CountDownTask(this), 1000, 1000);
    }

    public void start() {
        startCountDown();
    }

    /**
     * Stops the countdown and makes the button usable again with its first text.
     */
    public void resetCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(initialText);
        }
        remaining = 0;
        setEnabled(true);
    }

    public void reset() {
        resetCountDown();
    }
}
