/*
 * Callback that XScrollView.loadMore invokes after switching the footer to its loading text.
 */
package com.taldetix.widget;

public interface OnLoadListener {
    void onLoad();
}
