package com.taldetix.widget.RefreshViewEX;

public interface OnRefreshStartListener {
    /**
     * Called when a refresh of the first page starts.
     */
    void onRefresh();
}
