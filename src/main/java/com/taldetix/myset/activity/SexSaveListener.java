/*
 * Handles the reply to saving the sex setting. On code 1 it asks UserSexActivity to reload the
 * profile. Other codes and parse errors give no visible message.
 */
package com.taldetix.myset.activity;

import android.content.Context;
import android.util.Log;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	保存性别响应处理类
 */
class SexSaveListener extends PostRequestTask {
	final UserSexActivity activity;
	SexSaveListener(UserSexActivity activity, Context context){
		super(context);
		this.activity = activity;
	}
	@Override
	public void onResult(String response) {
		if (response == null) {
			ToastUtil.show(activity, "请检查网络情况");
			return;
		}
		Log.e("sex_re",response);
        try {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			// Only code 1 triggers the reload, and the server's reasons text is not read.
			if(1 == code){
				activity.loadProfile();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
