package com.taldetix.widget.RefreshViewEX;

public interface OnLoadMoreStartListener {
    /**
     * Called when loading of the next page starts.
     */
    void onLoadMore();
}
