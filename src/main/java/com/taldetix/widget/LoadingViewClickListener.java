package com.taldetix.widget;

import android.view.View;

class LoadingViewClickListener implements View.OnClickListener {
    final LoadingView loadingView;

    LoadingViewClickListener(LoadingView l) {
        loadingView = l;
    }

    @Override
    public void onClick(View view) {
        if(loadingView.retryListener != null)
            loadingView.retryListener.onRetry();
    }
}
