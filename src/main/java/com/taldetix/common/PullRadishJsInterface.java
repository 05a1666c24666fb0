/*
 * Object exposed to the game page as "radish". Script can call only the methods marked
 * @JavascriptInterface.
 */
package com.taldetix.common;

import android.webkit.JavascriptInterface;

import com.taldetix.util.PreferencesHelper;

class PullRadishJsInterface {

	final PullRadishActivity activity;

	PullRadishJsInterface(PullRadishActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void closeGame(){
		activity.finish();
	}
	
	/**
	 * Reads the token and the user id from preferences and sends quantity to that stored user id
	 * with type "1".
	 */
	@JavascriptInterface
	public void transferLuobo(String quantity){
		activity.submitLuoboTransfer(PreferencesHelper.getInstance(activity).getString("access_token"), 
				quantity, PreferencesHelper.getInstance(activity).getString("user_id"), "1");
	}
}
