/*
 * Handles the publish request's result for PublishActivity: it hides the loading dialog first,
 * then sends message 2 to the activity's handler when the JSON "code" is 1, and message 3 when the
 * code is anything else or the result is null.
 */
package com.taldetix.common;

import android.content.Context;

import com.taldetix.util.PostRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class PublishRequestCallback extends PostRequestTask {
	
	final PublishActivity activity;

	PublishRequestCallback(PublishActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(String jsonStr) {
		activity.loadingDialog.hide();
		if (jsonStr == null) {
			activity.handler.sendEmptyMessage(3);
			return;
		}
		try {
			JSONObject responseObject = new JSONObject(jsonStr);
			int code = responseObject.getInt("code");
				if (code == 1) {
					activity.handler.sendEmptyMessage(2);
				} else {
					activity.handler.sendEmptyMessage(3);
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
