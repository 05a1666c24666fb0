/*
 * Scroll callback that adds onViewScrolled(View) to AbsListView's standard scroll-state callbacks.
 */
package com.taldetix.widget.XView;

import android.view.View;
import android.widget.AbsListView;

public interface ListScrollListener extends AbsListView.OnScrollListener {
    void onViewScrolled(View view);
}
