/*
 * Builds in code a vertical column of spinner, message and retry button and switches them with
 * setLoadingState, starting in the loading state. The retry button always has a click listener
 * built with this view, while the whole view gets one only in the failed state. retryListener
 * holds the callback set with setOnReloadLisener.
 */
package com.taldetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in for a list while it has nothing to show. States: 0 failed (tap or 重试 to retry),
 * 1 loading, 2 loaded (hidden), 3 empty.
 */
public class LoadingView extends LinearLayout {
    /**
     * setLoadingState accepts these states; any other value shows the view with no spinner, no
     * button and the message unchanged.
     */
    public static final int STATE_FAILED = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_EMPTY = 3;

    OnRetryListener retryListener;
    private ProgressBar progressBar;
    private TextView messageView;
    private Button retryButton;
    private View.OnClickListener clickListener;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, 16, 0, 16);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryButton = new Button(context);
        retryButton.setText("重试");
        retryButton.setOnClickListener(new LoadingViewRetryListener(this));
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Built once here so each switch into the failed state can attach the same listener.
        clickListener = new LoadingViewClickListener(this);
        setLoadingState(STATE_LOADING);
    }

    public void setOnReloadLisener(OnRetryListener listener) {
        retryListener = listener;
    }

    public void setLoadingState(int state) {
        // Loaded hides the whole view as GONE, freeing its space; every other state shows it.
        setVisibility(state == STATE_LOADED ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        retryButton.setVisibility(state == STATE_FAILED ? View.VISIBLE : View.GONE);
        // Only a failed load reacts to a tap anywhere on the view.
        setOnClickListener(state == STATE_FAILED ? clickListener : null);
        // setOnClickListener makes the view clickable, but clearing the listener does not undo
        // that, so clickable is set here; without this the view would keep taking taps after
        // leaving the failed state.
        setClickable(state == STATE_FAILED);
        switch (state) {
            case STATE_FAILED:
                messageView.setText("加载失败，点击重试");
                break;
            case STATE_LOADING:
                messageView.setText("正在加载...");
                break;
            case STATE_EMPTY:
                messageView.setText("暂无内容");
                break;
            // Loaded keeps the last message, since the view is hidden anyway.
            default:
                break;
        }
    }
}
