/*
 * Turns the user-info answer for OtheruserInfoActivity into its header. A null or empty body only
 * toasts. Otherwise the parsed code decides the branch: code 1 fills the header through
 * fillUserInfo, -1 opens login, and any other code toasts the server's reasons.
 */
package com.taldetix.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.model.mine.OtherInfoModel;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

/**
 * Fills the profile header from the user-info answer.
 */
class OtherUserInfoCallback extends PostRequestTask {
	final OtheruserInfoActivity activity;

	OtherUserInfoCallback(OtheruserInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		// Returning here leaves the header as it was, and nothing is retried.
		if (result == null || result.equals("")) {
			ToastUtil.show(activity, "获取用户信息失败");
			return;
		}
		OtherInfoModel model = new Gson().fromJson(result, OtherInfoModel.class);
		if (model.getCode() == 1) {
			activity.fillUserInfo(model.getResults());
		} else if (model.getCode() == -1) {
			// invalid token: back to login
			ActivityLauncher.launch(activity, LoginActivity.class, null);
		} else {
			ToastUtil.show(activity, model.getReasons());
		}
	}
}
