package com.taldetix.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the service page inside its web view and ends a pull-to-refresh when a page
 * has loaded.
 */
class ServiceWebViewClient extends WebViewClient {
	final ServiceActivity activity;

	ServiceWebViewClient(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.refreshWebView.onRefreshComplete();
	}
}
