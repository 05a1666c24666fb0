package com.taldetix.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress in the bar above it; the bar hides when loading ends.
 */
class ServiceWebChromeClient extends WebChromeClient {
	final ServiceActivity activity;

	ServiceWebChromeClient(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		super.onProgressChanged(view, newProgress);
	}
}
