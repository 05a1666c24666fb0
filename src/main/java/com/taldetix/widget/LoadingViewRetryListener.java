package com.taldetix.widget;

import android.view.View;

class LoadingViewRetryListener implements View.OnClickListener {
    final LoadingView loadingView;

    LoadingViewRetryListener(LoadingView loadingview) {
        loadingView = loadingview;
    }

    @Override
    public void onClick(View view) {
        if(loadingView.retryListener != null)
            loadingView.retryListener.onRetry();
    }
}
