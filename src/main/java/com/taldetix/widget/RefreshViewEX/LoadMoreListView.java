/*
 * Pages a list. When a user-driven scroll brings the last row into view, onScroll sets a busy
 * flag, shows a footer with a spinner and 正在加载... and calls the listener once. The flag blocks
 * further calls until onLoadMoreComplete or onRefreshComplete clears it and hides the footer. The
 * view registers itself as its own scroll listener, so it tracks both the scroll state and the
 * position.
 */
package com.taldetix.widget.RefreshViewEX;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView that asks its OnLoadMoreListener for the next page when the user scrolls to its end,
 * showing a loading footer until onLoadMoreComplete (or onRefreshComplete) is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener loadMoreListener;
    private LinearLayout footerView;
    /**
     * Guards against asking for the same page twice while a load is still running.
     */
    private boolean isLoadingMore = false;
    /**
     * Starts idle, so onScroll calls made during layout before any touch never start a load.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    public LoadMoreListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 16, 0, 16);
        footerView.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setPadding(16, 0, 0, 0);
        footerView.addView(textView);
        footerView.setVisibility(View.GONE);
        // The footer is added as a non-selectable item and counts in totalItemCount even while it
        // is GONE.
        addFooterView(footerView, null, false);
        // A list has one scroll listener, so a later setOnScrollListener call on this view would
        // replace this one and stop paging.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When all items fit on screen there is nothing to page. For example, 5 rows plus the
        // footer give 6 visible of 6 total.
        if (loadMoreListener == null || visibleItemCount == totalItemCount) {
            return;
        }
        // For example, first 17 + visible 4 = 21 >= total 21, so the list is at its end.
        boolean atEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
        // A non-idle state means the user is touching or flinging, so a relayout after new data
        // does not start a load on its own.
        if (atEnd && !isLoadingMore && scrollState != SCROLL_STATE_IDLE) {
            isLoadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    public void onLoadMoreComplete() {
        isLoadingMore = false;
        footerView.setVisibility(View.GONE);
    }

    public void onRefreshComplete() {
        onLoadMoreComplete();
    }
}
