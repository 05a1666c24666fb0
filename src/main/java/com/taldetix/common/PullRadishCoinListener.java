/*
 * Handles the coin-transfer response by parsing it as BaseModel with Gson. It toasts a success
 * text when the code is 1, or the server's reasons otherwise, and then finishes the activity.
 */
package com.taldetix.common;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.model.base.BaseModel;
import com.taldetix.util.ToastUtil;

class PullRadishCoinListener implements Response.Listener<String>{

	final PullRadishActivity activity;

	PullRadishCoinListener(PullRadishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// A null response leaves the game screen open and shows no message.
		if(response != null) {
			BaseModel base = new Gson().fromJson(response, BaseModel.class);
			if(base.getCode() == 1) {
				ToastUtil.show(activity, "恭喜您获取到新的萝卜币");
			}else {
				ToastUtil.show(activity, base.getReasons());
			}
			activity.finish();
		}
	}

}
