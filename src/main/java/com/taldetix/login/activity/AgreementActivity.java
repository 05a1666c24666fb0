/*
 * Shows the user registration agreement page inside a pull-to-refresh web view under a title bar.
 * A pull gesture reloads the page currently shown, and the Back key steps back through web history
 * before leaving the screen. The analytics session is paused and resumed in step with the activity
 * lifecycle.
 */
package com.taldetix.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.util.ApiUrls;
import com.taldetix.widget.TitleBar;

public class AgreementActivity extends Activity implements
		PullToRefreshBase.OnRefreshListener<WebView> {

	public static final String AGREEMENT_URL = ApiUrls.AGREEMENT_URL;

	private PullToRefreshWebView refreshView;

	private WebView webView;

	private TitleBar titleBar;

	private TextView titleText;

	private void configureWebView(WebView webView) {
		webView.setWebViewClient(new AgreementWebViewClient(this));
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		// This reloads whatever page the web view is showing now, not AGREEMENT_URL, so after
		// following a link a refresh stays on that page.
		String url = webView.getUrl();
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleText = titleBar.getTitleTv();
		titleText.setText("用户注册协议");
		refreshView = (PullToRefreshWebView) findViewById(R.id.agreement_webview);
		refreshView.setOnRefreshListener(this);
		webView = refreshView.getRefreshableView();
		// The first load is issued before the custom WebViewClient is attached by the next call.
		webView.loadUrl(AGREEMENT_URL);
		configureWebView(webView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while web history exists; otherwise the default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
