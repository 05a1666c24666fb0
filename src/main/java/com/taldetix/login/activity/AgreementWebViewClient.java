/*
 * Keeps link navigation inside the agreement WebView by loading each requested URL in the same
 * view instead of handing it to another app.
 */
package com.taldetix.login.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {
	final AgreementActivity agreementActivity;

	AgreementWebViewClient(AgreementActivity activity) {
		this.agreementActivity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		view.loadUrl(url);
		return true;
	}
}
