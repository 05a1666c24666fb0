/*
 * Parses the sex-update reply with Gson into UserInfoModel. On code 1 it hands the returned
 * UserInfo to the activity to save, toasts a success message and closes the page. Otherwise it
 * toasts the server's reasons.
 */
package com.taldetix.myset.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.bean.UserInfo;
import com.taldetix.model.mine.UserInfoModel;
import com.taldetix.util.PostRequestTask;

/**
 * 	性别修改请求监听器
 */
class SexUpdateListener extends PostRequestTask{
	final UserSexActivity activity;
	SexUpdateListener(UserSexActivity activity, Context context){
		super(context);
		this.activity = activity;
	}
	@Override
	public void onResult(String response) {
		// A null response from a failed request is ignored with no feedback.
		if (response != null) {
			Gson gson = new Gson();
			UserInfoModel model = gson.fromJson(response, UserInfoModel.class);
			int code = model.getCode();
			String reason = model.getReasons();
			if (code == 1) {
				UserInfo user = model.getResults();
				activity.saveUserInfo(user);
				
				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
