/*
 * Hosts a web game and pays out its rewards. onCreate lays out the views, builds the four response
 * listeners, and then posts a play request with the stored access token. The play listener loads
 * GAME_URL into the WebView only when the response code is 1. The page calls back through the
 * "radish" JavaScript object, which can close the activity or call submitLuoboTransfer. The chrome
 * client mirrors page loading onto the progress bar.
 */
package com.taldetix.common;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.SimpleActionBar;

import java.util.HashMap;

public class PullRadishActivity extends Activity{

	private SimpleActionBar actionBar;
	
	ProgressBar progressBar;
	
	WebView webView;
	
	static final String GAME_URL = ApiUrls.GAME_URL;
	
	private int progressValue = 0;
	
	private HeaderPostRequest gameRequest;
	private Response.Listener<String> gameSuccessListener;
	private Response.ErrorListener gameErrorListener;
	
	private HeaderPostRequest coinRequest;
	private Response.Listener<String> coinSuccessListener;
	private Response.ErrorListener coinErrorListener;
	
	private void initViews(){
		actionBar = (SimpleActionBar)findViewById(R.id.actionbar);
		actionBar.setBackListener(new PullRadishBackListener(this));
		
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		webView = (WebView)findViewById(R.id.wv_game_page);
		// JavaScript has to be enabled before a page is loaded, or neither the game script nor the
		// "radish" bridge would run.
		webView.getSettings().setJavaScriptEnabled(true);
		// the game page calls back into the app through the "radish" object
		webView.addJavascriptInterface(new PullRadishJsInterface(this), "radish");
		webView.setWebChromeClient(new PullRadishChromeClient(this));
	}
	
	/**
	 * The listener fields must already be set here; onCreate calls initResponseListeners first, so
	 * the request is never built with null listeners.
	 */
	private void requestGamePlay(String accessToken){
		HashMap<String, String> stringParams = new HashMap<String, String>();
		stringParams.put("access_token", accessToken);
		gameRequest = new HeaderPostRequest(ApiUrls.GAME_PLAY_URL, gameSuccessListener, gameErrorListener);
		gameRequest.setHeaders(stringParams);
		DemoApplication.requestQueue.add(gameRequest);
	}
	
	/**
	 * Called from the page bridge. It sends the token, quantity, recipient id and type in one map
	 * to LUOBO_TRANSFER_URL. Each call replaces coinRequest, and the coin listeners report the
	 * outcome and close the screen.
	 */
	final void submitLuoboTransfer(String accessToken, String quantity, String userId, String type){
		HashMap<String, String> stringParams = new HashMap<String, String>();
		stringParams.put("access_token", accessToken);
		stringParams.put("quantity", quantity);
		stringParams.put("luobo_to", userId);
		stringParams.put("type", type);
		coinRequest = new HeaderPostRequest(ApiUrls.LUOBO_TRANSFER_URL, coinSuccessListener, coinErrorListener);
		coinRequest.setHeaders(stringParams);
		DemoApplication.requestQueue.add(coinRequest);
	}
	
	private void initResponseListeners(){
		gameSuccessListener = new PullRadishPlayListener(this);
		gameErrorListener = new PullRadishErrorListener(this);
		coinSuccessListener = new PullRadishCoinListener(this);
		coinErrorListener = new PullRadishCoinErrorListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_radish);
		initViews();
		initResponseListeners();
		requestGamePlay(PreferencesHelper.getInstance(this).getString("access_token"));
	}
}
