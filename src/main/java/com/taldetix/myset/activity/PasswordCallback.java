package com.taldetix.myset.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordCallback extends PostRequestTask {
	final PasswordSubmitListener activity;
	
	PasswordCallback(PasswordSubmitListener activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		activity.activity.resetSubmitButton();
		
		if (result == null) {
			ToastUtil.show(activity.activity, "服务器异常");
			return;
		}
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			
			if (code == 1) {
				activity.activity.message.what = 1;
				activity.activity.handler.sendMessage(activity.activity.message);
			} else {
				activity.activity.message.what = 0;
				activity.activity.message.obj = obj.getString("reasons");
				activity.activity.handler.sendMessage(activity.activity.message);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
