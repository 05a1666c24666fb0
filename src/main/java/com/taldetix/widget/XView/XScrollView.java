package com.taldetix.widget.XView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that asks for a refresh when pulled down at its top and for more content when
 * pushed up at its bottom, and reports its scrolling.
 */
public class XScrollView extends ScrollView {
    private static final int PULL_DISTANCE = 60;

    private ScrollRefreshListener refreshListener;
    private ListScrollListener scrollListener;
    private float downY;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollRefreshListener(ScrollRefreshListener listener) {
        refreshListener = listener;
    }

    public void setListScrollListener(ListScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Scrolls to the end once the content has been laid out, e.g. after more was appended.
     */
    public void scrollToBottom() {
        post(new ScrollDownTask(this));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onViewScrolled(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float moved = ev.getY() - downY;
                View child = getChildAt(0);
                if (refreshListener != null && child != null) {
                    if (getScrollY() == 0 && moved > PULL_DISTANCE) {
                        refreshListener.onRefresh();
                    } else if (getScrollY() + getHeight() >= child.getHeight() && moved < -PULL_DISTANCE) {
                        refreshListener.onLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
