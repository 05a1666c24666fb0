package com.taldetix.widget.RefreshViewEX;

public interface OnLoadMoreListener {
    /**
     * Called when the list is scrolled to its end and wants the next page.
     */
    void onLoadMore();
}
