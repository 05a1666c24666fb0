package com.taldetix.myset.activity;

import android.content.Context;
import android.os.Message;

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
			// A sent Message belongs to the looper, so every result gets a new one.
			activity.activity.message = new Message();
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
