/*
 * Decides whether the game may start. It parses the play response as BaseModel with Gson and loads
 * GAME_URL into the WebView when the code is 1.
 */
package com.taldetix.common;

import android.app.AlertDialog;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.model.base.BaseModel;

class PullRadishPlayListener implements Response.Listener<String> {

	final PullRadishActivity activity;

	PullRadishPlayListener(PullRadishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// A null response does nothing, so the progress bar stays and no page loads.
		if(response != null) {
			BaseModel base = new Gson().fromJson(response, BaseModel.class);
			if(base.getCode() == 1) {
				activity.webView.loadUrl(PullRadishActivity.GAME_URL);
			}else {
				// Any other code hides the progress bar and shows a dialog whose single button
				// closes the activity.
				activity.progressBar.setVisibility(View.GONE);
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setMessage("您今天已经玩过游戏了，明天再来吧");
				dialog.setPositiveButton("确定", new PullRadishDialogClickListener(this));
				dialog.show();
			}
		}
	}

}
