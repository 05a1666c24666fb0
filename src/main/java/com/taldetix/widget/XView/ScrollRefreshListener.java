/*
 * Two no-argument callbacks, onRefresh and onLoadMore, for an implementer to act on.
 */
package com.taldetix.widget.XView;

public interface ScrollRefreshListener {
    void onRefresh();

    void onLoadMore();
}
