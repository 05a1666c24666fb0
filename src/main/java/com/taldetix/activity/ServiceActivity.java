/*
 * Hosts a web page in a pull-to-refresh WebView. onCreate sets up the refresh view and calls
 * loadPage, which configures the WebView, exposes two Java bridge objects to the page as "list"
 * and "post", and loads the service URL. Pulling from the top reloads the current page, and Back
 * walks the page history before leaving the screen. clearWebCache and deleteRecursively remove
 * WebView databases and cache folders, and a result for request code 0 stores a school choice in
 * preferences.
 */
package com.taldetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

import java.io.File;

public class ServiceActivity extends Activity implements  PullToRefreshBase.OnRefreshListener2<WebView>{
	private WebView webView;
	private String url;
	/**
	 * Appended to getFilesDir() to form the app-cache path. configureWebView and clearWebCache
	 * both build the path from this value, so they stay in agreement.
	 */
	private static final String webCacheDir = "/webcache"; 
	ProgressBar progressBar;
	PullToRefreshWebView refreshWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		progressBar = ((ProgressBar)findViewById(R.id.progress_id));
		refreshWebView = (PullToRefreshWebView)findViewById(R.id.webview);
		// Only the pull-from-start gesture is enabled, so onPullUpToRefresh does nothing.
		refreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshWebView.setOnRefreshListener(this);
		webView = refreshWebView.getRefreshableView();
		url = ApiUrls.serviceUrl;
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	
    	webView.setFocusable(false);
        loadPage();
	}
	
	final String tag = "ServiceActivity";
	
	public  void loadPage(){
		// Settings and bridges are applied before loadUrl, so the first page already sees them.
		configureWebView();
        webView.setWebViewClient(new ServiceWebViewClient(this));
        webView.setWebChromeClient(new ServiceWebChromeClient(this));
        webView.loadUrl(url);
	}

	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
		WebView focusedWebView = refreshWebView.getRefreshableView();
		 // Reloads the page currently shown rather than the starting service URL, so refreshing
		 // keeps the user on the page they navigated to.
		 focusedWebView.loadUrl(focusedWebView.getUrl());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
	}
	
	public void deleteRecursively(File file) {
		Log.i(tag, "delete file path=" + file.getAbsolutePath());
		// Works depth-first: children are deleted before their directory, because File.delete does
		// not remove a non-empty directory. A plain file reaches delete twice, and the second call
		// simply returns false.
		if(file.exists()){
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
	        	for(int i = 0; i < files.length; i++){
	        		deleteRecursively(files[i]);
	        	}
			}
			file.delete();
		}else
			Log.e(tag, "delete file no exists " + file.getAbsolutePath());
	}

	
	/**
	 * 设置webview系统属性，并添加bridge
	 * */
	public void configureWebView() {
		// "list" and "post" are the global JavaScript names the page uses to call the bridge
		// objects. LOAD_CACHE_ELSE_NETWORK uses cached resources when they are present, even if
		// expired.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new CategoryWebBridge(this), "list");
		webView.addJavascriptInterface(new PlaygroundWebBridge(this), "post");
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
		
    	String cachePath =  getFilesDir().getAbsolutePath()+webCacheDir; 
    	 Log.i("cachePath", cachePath );
        //设置Application Caches 缓存目录  
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(cachePath);
		
		Log.i("databasepath", webView.getSettings().getDatabasePath());
	}
	
	/**
	 * 清楚webvew 相关的缓存
	 */
	public void clearWebCache(){
		// An error while deleting the databases is printed and does not stop the directory cleanup
		// below.
		try{
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		}catch(Exception e){
			e.printStackTrace();
		}
		File appCacheDir = new File(getFilesDir().getAbsolutePath()+ webCacheDir);
		Log.e(tag, "appCacheDir path=" + appCacheDir.getAbsolutePath());
		final File webviewCacheDir =  new File(getCacheDir().getAbsolutePath()+"/webviewCache");
		Log.e(tag, "appCacheDir path=" + webviewCacheDir.getAbsolutePath());

		if(webviewCacheDir.exists())
		deleteRecursively(webviewCacheDir);
		if(appCacheDir.exists())
			deleteRecursively(appCacheDir);
	}
		
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the WebView history while there is any, and only then falls through to
		// close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 0 is handled. It saves the returned school name, id
		// (0 when absent) and icon under their preference keys.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					 case 0:
						 String schoolName = data.getStringExtra("school_name");
						 int schoolId = data.getIntExtra("school_id",0);
						 String schoolIcon = data.getStringExtra("school_icon");
						 PreferencesHelper.getInstance(this).putString("chang_school_name", schoolName);
						 PreferencesHelper.getInstance(this).putInt("change_schoolid", schoolId);
						 PreferencesHelper.getInstance(this).putString("school_icon", schoolIcon);

					 default:
						 break;
				 }
		     default:
		    	 	break;
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}



}
