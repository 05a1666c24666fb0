/*
 * Starts loading more content when the XScrollView footer is clicked, but only if the enable flag
 * fixed at construction is true and no load is running.
 */
package com.taldetix.widget;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final XScrollView scrollView;
    final boolean enable;

    FooterClickListener(XScrollView xScrollView, boolean enable) {
        scrollView = xScrollView;
        this.enable = enable;
    }

    @Override
    public void onClick(View v) {
        if (!scrollView.isLoading && enable) {
            // Set before loadMore so repeat clicks are ignored until setFooterState or
            // setRefreshingState clears the flag.
            scrollView.isLoading = true;
            scrollView.loadMore();
        }
    }
}
