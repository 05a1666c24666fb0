/*
 * Click listener that calls the LoadingView's retryListener, read at click time, when one is set;
 * without one the click does nothing.
 */
package com.taldetix.widget;

import android.view.View;

class LoadingViewClickListener implements View.OnClickListener {
    final LoadingView loadingView;

    LoadingViewClickListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(View view) {
        if(loadingView.retryListener != null)
            loadingView.retryListener.onRetry();
    }
}
